/*
 * Shows a grid of hot games that are fetched page by page from the server and appended to the
 * shared games list behind GameAdapter. onCreate sets up the grid, the image loader and
 * pull-to-refresh, then requests page 0. GameScrollListener asks for the next page when the last
 * row is visible, but only if canLoadMore is set, no request is running and pageIndex is not
 * negative. A page with no games sets pageIndex to -1, and that stops scroll loading until a
 * header refresh resets it to 0. Tapping a game opens GameKindsActivicy with that game attached.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.GameKindEntity;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.widget.MySlidingMenu;
import com.dratelor.kkyouxi.widget.PullToRefreshView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.tendcloud.tenddata.TCAgent;

import org.apache.http.Header;
import org.json.JSONObject;

import java.util.ArrayList;

public class SlidingMenuGameActivicy extends BaseActivity{
	private static final String TAG = "SlidingMenuGameActivicy";
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	GameAdapter adapter;//游戏的适配器
	
	PullToRefreshView pullRefreshView;
	private int imageWidth;
	private int imageHeight;
	
	private static final int PAGE_SIZE = 10;//每页的条数
	/**
	 * This list is the only data behind the adapter: getCount and getView read it, loadGamePage
	 * appends to it and a header refresh clears it.
	 */
	ArrayList<GameKindEntity.Game> games = new ArrayList<GameKindEntity.Game>();
	/**
	 * Last page requested; -1 marks that an empty page came back, which blocks further scroll
	 * loads.
	 */
	int pageIndex = 0;
	/**
	 * Set after a successful page, and by the scroll listener when the grid count equals
	 * games.size(); cleared when a scroll load starts, so one scroll fires one request.
	 */
	private boolean canLoadMore = false;
	/**
	 * True from the moment a request is sent until its success or failure callback runs.
	 */
	private boolean isLoadingPage = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smenu_game);
		setMiddleTitle("游戏", 0xFF404040);
		GridView gameGrid = (GridView)findViewById(R.id.game_gridview);
		adapter = new GameAdapter();
		gameGrid.setAdapter(adapter);
		gameGrid.setOnItemClickListener(new GameItemClickListener());
		gameGrid.setOnScrollListener(new GameScrollListener());
		// The negative spacing of 20 px offsets the 20 px left and right padding each row layout
		// gets in getView.
		gameGrid.setHorizontalSpacing(-20);
		gameGrid.setFocusableInTouchMode(true);
		gameGrid.setFocusable(true);
		gameGrid.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Whenever selection lands on one of the first three positions (0, 1 or 2), it is
				// moved to position 0.
				if(position<3){
					parent.setSelection(0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// The loader is initialised before any row can call displayImage, because rows appear only
		// after loadGamePage's async response fills games.
		initImageLoader();
		loadGamePage(0);
		
		// These are computed after the grid is attached. That is fine because games stays empty
		// until the async response arrives, so no row exists yet. Example: screenWidth 1080 gives
		// width 510, and screenHeight 1920 gives height 665.
		imageWidth = (int) ((AppConfig.screenWidth - 60)*0.5);
		imageHeight = (int) ((AppConfig.screenHeight - 20)*0.35);
		
		pullRefreshView = (PullToRefreshView)findViewById(R.id.smenugame_pullRefreshView);
		pullRefreshView.setPullRefreshEnable(true);
		pullRefreshView.setPullLoadEnable(false);
		pullRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Rows are cleared and redrawn and paging restarts at page 0 before the request, so
				// the grid is empty while the first page reloads.
				games.clear();
				adapter.notifyDataSetChanged();
				pageIndex = 0;
				loadGamePage(pageIndex);
				// The handler closes the refresh header after two seconds whether or not the page
				// request has finished.
				handler.sendEmptyMessageDelayed(0, 2000);
			}
		});
		// An existing inherited menu is closed before a new MySlidingMenu replaces it, after
		// currentPageName has been updated.
		if(slidingMenu!=null){
			slidingMenu.closeMenu();
			
		}
		AppConfig.currentPageName = "SlidingMenuGameActivicy";
		slidingMenu = new MySlidingMenu(this);
	}
	
	/**
	 * 设置imageloader的
	 */
	private void initImageLoader(){
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(240, 480)
				.threadPoolSize(5)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024))
				.memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13)
				.diskCacheSize(50 * 1024 * 1024)
				.diskCacheFileCount(120)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.imageDownloader(new BaseImageDownloader(this))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				.writeDebugLogs()
				.build();
		// ImageLoader is a process-wide singleton, so this configuration and the caches it builds
		// are shared with any other screen that uses the loader.
		imageLoader= ImageLoader.getInstance();
		imageLoader.init(config);
		
		// The same placeholder cover is used while loading, for an empty URI and on failure;
		// RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.gamecover2x) 
		.showImageForEmptyUri(R.mipmap.gamecover2x)              // 设置图片Uri为空或是错误的时候显示的图片   
		.showImageOnFail(R.mipmap.gamecover2x)                    // 设置图片加载/解码过程中错误时候显示的图片  
		.resetViewBeforeLoading(false)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)     // 是否考虑JPEG图像EXIF参数  
		.bitmapConfig(Bitmap.Config.RGB_565)//高品质 = ARGB_8888; 普通 = RGB_565
		.build();                                   // 创建配置过得DisplayImageOption对象  
	}
	
	/**
	 * Held in each row's tag, so a recycled row reuses its looked-up views instead of searching
	 * again.
	 */
	final static class GameViewHolder {  
        RelativeLayout layout;  
        ImageView thumbnail;//指别名为thumbnail的ImageView  
        TextView title;//指别名为name的TextView  
    }  
	
	/**
	 * getItem returns the position itself, not the game, so callers read games.get(position)
	 * directly.
	 */
	class GameAdapter extends BaseAdapter{
		private GameAdapter() {
		}

		@Override
		public int getCount() {
			return games.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GameViewHolder holder = null;
			try{
				if(convertView!=null){
					holder = (GameViewHolder) convertView.getTag();
				}else{
					// Sizes and padding are set only when a row is inflated; recycled rows keep
					// them through the holder.
					holder = new GameViewHolder();
					convertView = LayoutInflater.from(SlidingMenuGameActivicy.this).inflate(R.layout.activity_smenu_game_item, null);
					
					holder.layout = (RelativeLayout)convertView.findViewById(R.id.smenu_game_rlt);
					holder.thumbnail = (ImageView) convertView.findViewById(R.id.smenu_game_img);
					holder.title = (TextView)convertView.findViewById(R.id.smenu_game_tv);
					holder.layout.setPadding(20,0,20,0);
					holder.thumbnail.getLayoutParams().width = imageWidth;
				    holder.thumbnail.getLayoutParams().height = imageHeight;
					holder.title.getLayoutParams().width = imageWidth;
					
					convertView.setTag(holder);
				}
				// The cover URL is built from the game's uid and rebuilt on every bind, so a
				// recycled row is pointed at its new game's image.
				String url = "http://app.gamevideo.example/upload/game/"+games.get(position).uid+".jpg";
				imageLoader.displayImage(url, holder.thumbnail, displayOptions);
				holder.title.setText(games.get(position).name);
			}catch(Exception e){
				// Any exception while binding is printed, and the view is returned as far as it
				// was built.
				e.printStackTrace();
			}
			return convertView;
		}

	}
	
	/**
	 * 加载游戏数据
	 * @param index
	 */
	final void loadGamePage(int index){
		// The flag is set before the request is sent, so the scroll listener cannot start a second
		// load in the meantime.
		isLoadingPage = true;
		RequestParams params = new RequestParams();
		// The page size is asked for through the fixed "countPerPage10" key.
		params.put("pageIndex", index);
		params.put("pageKey", "countPerPage10");
		ApiClient.getAsync("http://app.gamevideo.example/user/getHotGameList", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,byte[] responseBody) {
				// Cleared first so that a parse exception below cannot leave loading stuck on.
				isLoadingPage = false;
				try {
					JSONObject response = new JSONObject(new String(responseBody));
					if(response.has(AppConfig.RETURN_SUCC_KEY)){
						int success = response.getInt(AppConfig.RETURN_SUCC_KEY);
						GameKindEntity entity = GameKindEntity.constructFromJson(response.toString());
						// Games are appended only when success is 1 and type is 0; any other reply
						// leaves games, pageIndex and canLoadMore unchanged.
						if(success==1 && entity.type==0){//成功获取到游戏分类
							for(int k=0;k<entity.gameList.size();k++)
								games.add(entity.gameList.get(k)); 
							// Example: page 3 returns zero games, so pageIndex becomes -1, and the
							// scroll check pageIndex>=0 then blocks page 4.
							if(entity.gameList.size()==0)
								pageIndex = -1;
							adapter.notifyDataSetChanged();
							canLoadMore = true;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,byte[] responseBody, Throwable error) {
				isLoadingPage = false;
				// The toast shows the HTTP status and error message; isLoadingPage is already
				// cleared, so the next scroll can retry the same pageIndex.
				AppUtils.showToast(SlidingMenuGameActivicy.this, "load games:"+statusCode+":"+error.getMessage(), Toast.LENGTH_SHORT);
			}
		});
	}
	
	/**
	 * 监听滑动的
	 */
	private class GameScrollListener implements AbsListView.OnScrollListener{

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(view.getCount()==games.size())
				canLoadMore = true;
			// Example: 10 games shown and last visible position 9 equals count-1, so with the
			// flags allowing it pageIndex goes from 0 to 1 and page 1 is requested.
			if (view.getLastVisiblePosition() == (view.getCount()-1)&&canLoadMore&&!isLoadingPage&&pageIndex>=0) {
				canLoadMore = false;
				pageIndex++;
				loadGamePage(pageIndex);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			
		}
		
	}
	
	private class GameItemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			Intent intent = new Intent();
			intent.setClass(SlidingMenuGameActivicy.this, GameKindsActivicy.class);
			Bundle bundle = new Bundle();
			// The game is passed as a Serializable extra under "gamebody".
			bundle.putSerializable("gamebody", games.get(position));//这种方式主要用来传递game这个对象到下个页面
			intent.putExtra("frompage", "fromgame");
			intent.putExtras(bundle);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
			
		}
		
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		// This screen clears the shared paused flag on resume; SmenuSearchActivity sets it on
		// pause.
		AppConfig.isPaused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}		
		
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG,"onDestroy=====game");
		// Both caches belong to the shared singleton, so clearing them also drops images cached
		// for other screens.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}
	
	/**
	 * Built as a field while the activity is created on the main thread, so handleMessage runs
	 * there; any message closes the refresh header.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			pullRefreshView.onHeaderRefreshComplete();
			
		};
	};
}
