/*
 * Shows a video listing screen with a rotating banner, a horizontal row of filter tags, and one
 * list that stacks a hot section above a new section. onCreate reads the frompage extra to choose
 * between fetching tags and banners by video type or filtering by a single game passed in, then
 * requests page 0 of both sections. Async handler classes receive the responses, and the adapter,
 * click listener and scroll listener all treat list positions below hotVideos.size() as hot rows
 * and the rest as new rows. Tapping a tag clears both lists and reloads them, and a Timer posts
 * banner-switch messages, cancelled in onPause and rescheduled in onRestart.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jingchen.autoload.PullableListView;
import com.dratelor.kkyouxi.adapter.MBlogSwitchGalleryAdapter;
import com.dratelor.kkyouxi.entity.GameKindEntity;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.widget.PullToRefreshGameKind;
import com.dratelor.kkyouxi.widget.SMenuVideoInfo;
import com.dratelor.kkyouxi.widget.SwitchIndicator;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity handles clicks for the back button and for every tag view built by createTagView,
 * and its a(PullableListView) method requests the next page of new videos.
 */
public class GameKindsActivicy extends BaseActivity implements View.OnClickListener, PullableListView.a_2 {

	LinearLayout categoryLayout;
	TextView tagTextView;
	/**
	 * The tag currently highlighted; onClick uses it to restore the previous tag's colors and to
	 * ignore a second tap on the same tag.
	 */
	TextView selectedTagView;

	private final static String TAG = "GameKindsActivicy";
	private final static int BANNER_PAGE_SIZE = 20;
	/**
	 * Number of placeholder banner views created up front; adjustBannerCount's removal loop also
	 * starts just below this count.
	 */
	private static final int INITIAL_BANNER_COUNT = 9;

	/**
	 * MSG_LOAD_HOT and MSG_LOAD_NEW are derived from this value, giving codes 10, 11 and 12.
	 */
	private final static int MSG_REFRESH = 10;
	private final static int MSG_LOAD_HOT = MSG_REFRESH + 1;
	private final static int MSG_LOAD_NEW = MSG_LOAD_HOT + 1;

	private final static int MSG_TIMEOUT = 30;
	private final static int MSG_BANNER_SWITCH = 40;

	private HorizontalScrollView categoryScrollView;
	private LayoutInflater inflater;
	private LinearLayout.LayoutParams itemLayoutParams;

	ViewPager bannerPager;
	SwitchIndicator bannerIndicator;
	private MBlogSwitchGalleryAdapter bannerAdapter;
	private Timer bannerTimer;
	private BannerSwitchTask bannerTask;
	/**
	 * Backs bannerAdapter and is resized in place by showBanners and adjustBannerCount, so it must
	 * hold a view for every index those methods write to.
	 */
	private List<ImageView> bannerViews = new ArrayList<ImageView>();
	ArrayList<Video> bannerVideos;

	VideoListAdapter videoAdapter;
	ArrayList<Video> hotVideos = new ArrayList<Video>();
	ArrayList<Video> newVideos = new ArrayList<Video>();
	private ImageView hotNewIcon;
	private TextView hotNewText;

	private boolean allLoaded = false;

	private RelativeLayout gameKeyLayout;
	private RelativeLayout gameKindLayout;
	GameKindEntity.Game game;

	PullToRefreshGameKind refreshView;
	PullableListView videoListView;
	// 来源页面
	String fromPage;

	/**
	 * pageIndex is the last requested page of new videos: a() increments it and onClick resets it
	 * and hotPageIndex to 0.
	 */
	int hotPageIndex = 0;
	int pageIndex = 0;
	// 视频类型
	int videoType = 0;
	// 游戏标示 (全部为空)
	String gameUid = "";
	// 视频标签
	String videoTagUid = "";

	/**
	 * Opens VideoPlayerActivity for the tapped row, passing the videoUid and bokeUid of the
	 * matching hot or new entry.
	 */
	private class VideoItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
			Intent intent = new Intent();
			intent.setClass(GameKindsActivicy.this, VideoPlayerActivity.class);
			if(position < hotVideos.size()){
				intent.putExtra("videoUid",hotVideos.get(position).videoUid);
				intent.putExtra("bokeUid", hotVideos.get(position).bokeUid);
			}else if(position >= hotVideos.size() && position < (hotVideos.size()+ newVideos.size())){
				// Rows after the hot section index into newVideos; with 4 hot videos, position 5
				// maps to newVideos index 1.
				int newVideosPos = position - hotVideos.size();
				intent.putExtra("videoUid",newVideos.get(newVideosPos).videoUid);
				intent.putExtra("bokeUid", newVideos.get(newVideosPos).bokeUid);
			}
			// A position beyond both lists still starts the player, only without the two extras.
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}

	private class VideoListScrollListener implements AbsListView.OnScrollListener {

		@Override
		public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
		}

		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {
			// 滑动到底部
			if (arg0.getCount() == newVideos.size() + hotVideos.size()) {
				allLoaded = true;
			}
			if (arg0.getLastVisiblePosition() == arg0.getCount() - 1) {
				if (allLoaded && pageIndex >= 0) {
					allLoaded = false;
				}
			}

			// 更新热门 最新 标题
			if(arg0.getFirstVisiblePosition() >= hotVideos.size()){
				hotNewIcon.setImageResource(R.mipmap.icon_new2x);
				hotNewText.setText("最新视频");
			}else {
				hotNewIcon.setImageResource(R.mipmap.icon_hot2x);
				hotNewText.setText("最热视频");
			}
		}
	}

	// banner切换Handler
	Handler bannerHandler = new GameKindsHandler(this);

	public Handler handler = new GameKindsRefreshHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gamekinds);

		// Must run before the branches below, because it looks up gameKeyLayout and
		// gameKindLayout, which they change.
		initImageLoader(); // 初始化控件
		/*
		 * frompage: frommain 或 fromgame
		 */
		fromPage = getIntent().getStringExtra("frompage");
		if ("frommain".equals(fromPage)) {
			gameKeyLayout.setVisibility(View.VISIBLE);
			gameKindLayout.setVisibility(View.VISIBLE);
			setMiddleTitle(getIntent().getStringExtra("titleName"), 0xFF404040);
			videoType = getIntent().getIntExtra("videoType", 0);
			loadTags(videoType);
			// Banners use the video type offset by three, so videoType 1 requests banner type 4.
			loadBanners(videoType + 3);
		} else if ("fromgame".equals(fromPage)) {
			game = (GameKindEntity.Game) getIntent().getSerializableExtra("gamebody");
			gameKeyLayout.setVisibility(View.GONE);
			gameKindLayout.setVisibility(View.GONE);
			// In this mode the load methods send only gameUid, so the -1 type never reaches the
			// server.
			videoType = -1;
			gameUid = game.uid;
			setMiddleTitle(game.name, 0xFF404040);
		}

		// Shared by every tag view that createTagView builds, giving each a 10-pixel margin on all
		// sides.
		itemLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		itemLayoutParams.setMargins(10, 10, 10, 10);

		// 加载热门视频列表
		loadHotVideos(0, gameUid, videoType);
		// 加载最新视频列表
		loadNewVideos(0, gameUid, videoType);
	}

	/**
	 * Looks up the views, wires the list adapter and listeners, enables only pull-to-refresh on
	 * refreshView, sizes the banner area, and fills the pager with placeholder images.
	 */
	private void initImageLoader() {
		setLeftSecondIcon(R.mipmap.icon_back);
		inflater = LayoutInflater.from(this);

		gameKeyLayout = ((RelativeLayout) findViewById(R.id.gamekey_rlt));  // 顶部游戏条layout
		categoryScrollView = ((HorizontalScrollView) findViewById(R.id.gamekind_hscrollview));  //顶部游戏滚动条scrlloview
		// The scroll view's first child is cast directly, so the layout must give it a
		// LinearLayout as that child.
		categoryLayout = (LinearLayout) categoryScrollView.getChildAt(0);      //顶部游戏条 linerlayout
		videoListView = (PullableListView)findViewById(R.id.video_listview);
		videoAdapter = new VideoListAdapter();
		videoListView.setAdapter(videoAdapter);
		videoListView.setOnScrollListener(new VideoListScrollListener());
		videoListView.setOnItemClickListener(new VideoItemClickListener());
		videoListView.a(this);
		videoListView.c(false);

		hotNewIcon = (ImageView)findViewById(R.id.gkind_hot_new_img);
		hotNewText = (TextView)findViewById(R.id.gkind_hot_new_tv);
		refreshView = (PullToRefreshGameKind)findViewById(R.id.smenugame_pullRefreshView);
		refreshView.setPullRefreshEnable(true);
		refreshView.setPullLoadEnable(false);
		refreshView.setOnHeaderRefreshListener(new GameKindsRefreshListener(this));

		bannerPager = (ViewPager) findViewById(R.id.gamekind_viewpager);
		bannerIndicator = (SwitchIndicator) findViewById(R.id.gamekind_switchIndicator);

		//banner区域高度按屏幕宽度比例计算
		gameKindLayout = (RelativeLayout) findViewById(R.id.gkind_rlt);
		// Height is screenWidth * 240 / 720. A value of 720 gives 240 and 1080 gives 360, a fixed 3:1
		// ratio.
		gameKindLayout.getLayoutParams().height = AppConfig.screenWidth * 240 / 720;

		Logger.logInfoWithTag(TAG, ",banner 高度:" + bannerPager.getLayoutParams().height + ",banner,宽度：" + bannerPager.getLayoutParams().width);
		bannerAdapter = new MBlogSwitchGalleryAdapter(bannerViews);
		bannerPager.setAdapter(bannerAdapter);
		// The pager starts with nine placeholders; showBanners later trims or extends them to fit
		// the server's count.
		for (int i = 0; i < INITIAL_BANNER_COUNT; i++) {
			addBannerView();
		}
		bannerPager.setCurrentItem(360 * 7);
		bannerPager.setOnPageChangeListener(new GameKindsPageChangeListener(this));
	}

	/**
	 * Appends a center-cropped placeholder; showBanners replaces its image once a banner URL is
	 * loaded into that view.
	 */
	private void addBannerView() {
		ImageView view = new ImageView(this);
		view.setScaleType(ImageView.ScaleType.CENTER_CROP);
		view.setImageResource(R.mipmap.ad_banner2x);
		bannerViews.add(view);
	}

	/**
	 * 加载标签
	 * @param type 视频类型
	 */
	private void loadTags(int type){
		// Requests the tag list for the given video type; GameKindTagHandler receives the
		// response.
		RequestParams params = new RequestParams();
		params.put("videoTypeUid", type);
		ApiClient.getAsync("http://app.gamevideo.example/user/getTags", params, 
				new GameKindTagHandler(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both the memory and disk caches of the shared imageLoader are emptied, so every image is
		// fetched again next time.
		imageLoader.clearMemoryCache();
		imageLoader.clearDiskCache();
	}

	/**
	 * In frommain mode it sends the type and passes fgameUid as videoTagUid to the hot-video URL;
	 * otherwise it sends only gameUid to the by-game endpoint. The pageIndex parameter shadows the
	 * field.
	 */
	final void loadHotVideos(final int pageIndex, String fgameUid, int fromGameKind) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		String url;
		params.put("pageKey", "countPerPage4");
		if("frommain".equals(fromPage)){
			params.put("videoTypeUid", fromGameKind);
			params.put("videoTagUid",fgameUid);
			url = AppConfig.hotVideosUrl;
		}else{
			params.put("gameUid",fgameUid);
			url = "http://app.gamevideo.example/user/getHotVideosByGameUid";
		}
		ApiClient.getAsync(url, params, new HotVideoHandler(this,url,params));

	}

	/**
	 * Mirrors loadHotVideos with a different page key and NewVideoHandler, which is given no url
	 * or params.
	 */
	final void loadNewVideos(final int pageIndex, String fgameUid, int fromGameKind) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		String url;
		params.put("pageKey", "countPerPage10");
		if("frommain".equals(fromPage)){
			params.put("videoTypeUid", fromGameKind);
			params.put("videoTagUid",fgameUid);
			url = AppConfig.newVideosUrl;
		}else {
			params.put("gameUid",fgameUid);
			url = "http://app.gamevideo.example/user/getNewVideosByGameUid";
		}

		ApiClient.getAsync(url, params, new NewVideoHandler(this));
	}

	/**
	 * The row count is hot plus new, and getItem returns the position itself rather than a Video.
	 */
	class VideoListAdapter extends BaseAdapter {

		private VideoListAdapter() {
		}

		@Override
		public int getCount() {
			return newVideos.size() + hotVideos.size();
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
			SMenuVideoInfo videoInfo;
			// A recycled row keeps its SMenuVideoInfo holder in the view tag, so it is created
			// only once per row view.
			if (convertView == null) {
				videoInfo = new SMenuVideoInfo(GameKindsActivicy.this, parent);
				convertView = videoInfo.getView();
				convertView.setTag(videoInfo);
			} else {
				videoInfo = (SMenuVideoInfo) convertView.getTag();
			}
			
			if(position < hotVideos.size() && videoInfo != null){   //填充热门视频
				String avatarUrl = AppConfig.buildIconUrlWithSuffix(hotVideos.get(position).bokeCreateTime,
						hotVideos.get(position).bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_SMALL,hotVideos.get(position).videoUid);
				imageLoader.displayImage(avatarUrl, videoInfo.getBigImage(), defaultImageOptions);
				videoInfo.setTitle(hotVideos.get(position).videoTitle);
				videoInfo.setBokeName(hotVideos.get(position).bokeName);
				videoInfo.setPlayCount(DateUtils.formatPlayCount(hotVideos.get(position).playNumber));
			}

			// With exactly one hot entry whose bokeName equals the fixed marker "HotViDeoSize1",
			// the game-kind row is hidden; otherwise the more bar shows only on the last hot row,
			// so with 4 hot videos only row 3 has it.
			if(hotVideos.size() == 1 && position ==0){
				if(hotVideos.get(0).bokeName.equals("HotViDeoSize1")){
					videoInfo.setGameKindRltVisibility(false);
				}else {
					videoInfo.setGameKindRltVisibility(true);
				}
				videoInfo.setMoreLltVisibility(true);
			}else{
				videoInfo.setGameKindRltVisibility(true);
				if(position == (hotVideos.size()-1)){
					videoInfo.setMoreLltVisibility(true);
				}else{
					videoInfo.setMoreLltVisibility(false);
				}
			}

			// New rows are filled after the visibility step, using the position shifted past the
			// hot section.
			if(position >= hotVideos.size() && position < (hotVideos.size()+ newVideos.size()) && videoInfo != null){ // 填充最新视频
				int newVideosPos = position - hotVideos.size();
				String avatarUrl = AppConfig.buildIconUrlWithSuffix(newVideos.get(newVideosPos).bokeCreateTime,
						newVideos.get(newVideosPos).bokeUid,AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_SMALL,newVideos.get(newVideosPos).videoUid);
				imageLoader.displayImage(avatarUrl, videoInfo.getBigImage(), defaultImageOptions);
				videoInfo.setTitle(newVideos.get(newVideosPos).videoTitle);
				videoInfo.setBokeName(newVideos.get(newVideosPos).bokeName);
				videoInfo.setPlayCount(DateUtils.formatPlayCount(newVideos.get(newVideosPos).playNumber));
			}
			return convertView;
		}
	}

	/**
	 * Only new videos are paged here; the hot list keeps whatever pages were loaded before.
	 */
	@Override
	public void a(PullableListView view) {
		pageIndex++;
		loadNewVideos(pageIndex, gameUid, videoType);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_second_btn:
			finish();
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			break;
		default:
			// This label reset runs before the early return, so even a repeated tap on the same
			// tag resets the header.
			hotNewText.setText("最热视频");
			if (selectedTagView != null) {
				if (selectedTagView == v)
					return;
				// The previously selected tag goes back to white text on an orange background.
				selectedTagView.setTextColor(0xFFFFFFFF);
				selectedTagView.setBackgroundColor(0xFFFE7600);
			}
			// The list stays hidden behind the loading view while the reload is in flight.
			getLoadingView().show();
			videoListView.setVisibility(View.INVISIBLE);
			((TextView) v).setTextColor(AppConfig.highlightColor);
			v.setBackgroundResource(R.drawable.text_view_border);
			videoTagUid = "";
			selectedTagView = (TextView) v;
			// Paging is reset and both sections are emptied, and the adapter is notified at once
			// so it never indexes rows that are gone.
			pageIndex = 0;
			hotPageIndex = 0;
			hotVideos.clear();
			newVideos.clear();
			videoAdapter.notifyDataSetChanged();
			// The tag whose trimmed text is "全部" clears the game filter; every other tag must
			// carry a GameKindEntity.Game as its view tag, or the cast fails.
			if("全部".equals(((TextView) v).getText().toString().trim())){
				gameUid = "";
			}else {
				gameUid = ((GameKindEntity.Game)v.getTag()).uid;
			}
			loadNewVideos(0, gameUid, videoType);
			loadHotVideos(0, gameUid, videoType);

			break;
		}
	}

	/**
	 * Builds one single-line, centered, 16sp white tag view into tagTextView, with this activity
	 * as its click listener.
	 */
	final void createTagView() {
		tagTextView = new TextView(this);
		tagTextView.setOnClickListener(this);
		tagTextView.setTextColor(0xffFFFFFF);
		tagTextView.setPadding(15, 5, 15, 5);
		tagTextView.setLayoutParams(itemLayoutParams);
		tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
		tagTextView.setSingleLine(true);
		tagTextView.setGravity(Gravity.CENTER);
		tagTextView.setClickable(true);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// The TCAgent session calls are paired across onResume and onPause.
		TCAgent.onResume(this);
		AppConfig.isPaused = false;

	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		// Only the task is cancelled; bannerTimer stays alive so onRestart can schedule a fresh
		// task on it.
		if (bannerTask != null) {
			bannerTask.cancel();
			bannerTask = null;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Rescheduled only after showBanners has created the timer, here with a 4-second delay; a
		// cancelled TimerTask cannot be scheduled again, so a new one is created.
		if (bannerTimer != null) {
			Log.e(TAG, "onRestart------：");
			if (bannerTask != null)
				bannerTask.cancel();
			bannerTask = new BannerSwitchTask();
			bannerTimer.schedule(bannerTask, 4000, 4000);
		}
	}

	/**
	 * The parameter is the already-offset banner type, sent with a fixed device type of 3;
	 * BannerHandler also receives the type.
	 */
	final void loadBanners(int videoType) {
		RequestParams params = new RequestParams();
		params.put("bannerType", videoType);
		params.put("deviceType", 3);
		ApiClient.getAsync(AppConfig.frontPageRecommendUrl, params,
				new BannerHandler(this,videoType));
	}

	/**
	 * Resets the indicator, switches to memory- and disk-cached RGB_565 display options, then
	 * fills bannerViews according to how many banners arrived.
	 */
	final void showBanners(ArrayList<Video> associationVideos) {
		bannerIndicator.setTotal(associationVideos.size());
		bannerIndicator.setCurrentIndex(0);
		defaultImageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		try{
			if (associationVideos.size() == 1) {   //服务器端返回一个 只显示第一个
				// The image URL drops imgUrl's extension and appends "_iphone.jpg", so
				// "/img/a.png" becomes "/img/a_iphone.jpg"; an imgUrl with no dot makes substring
				// throw, which the catch below logs.
				String associationUrl = "http://app.gamevideo.example" + associationVideos.get(0).imgUrl.substring(0, associationVideos.get(0).imgUrl.lastIndexOf("."))+"_iphone.jpg";
				imageLoader.displayImage(associationUrl, bannerViews.get(0), defaultImageOptions);
				Logger.logInfoWithTag(TAG, "banner---url:" + associationUrl);
				// With a single banner the indicator is hidden, touches are blocked, the views
				// shrink to one, and the method returns before any timer is started.
				bannerIndicator.setVisibility(View.GONE);
				setBannerClickListener(0, 0);
				bannerPager.setOnTouchListener(new TouchBlockListener(this));
				adjustBannerCount(associationVideos.size());
				bannerAdapter.notifyDataSetChanged();
				return;
			}else if(associationVideos.size() == 2 || associationVideos.size() == 3){  // 服务器端返回两个 或者三个  图片重复一遍显示
				for(int i = 0;i < associationVideos.size();i++){   //加载原始两个 或者 三个图片
					String associationUrl = "http://app.gamevideo.example" + associationVideos.get(i).imgUrl.substring(0, associationVideos.get(i).imgUrl.lastIndexOf("."))+"_iphone.jpg";
					imageLoader.displayImage(associationUrl, bannerViews.get(i), defaultImageOptions);
					setBannerClickListener(i, i);
					Logger.logInfoWithTag(TAG, "banner---url:" + associationUrl);
				}
				if(associationVideos.size() == 2)
					 adjustBannerCount(4);
				else
					adjustBannerCount(6);
				for(int i = 0; i< associationVideos.size();i++){
					String associationUrl = "http://app.gamevideo.example" + associationVideos.get(i).imgUrl.substring(0, associationVideos.get(i).imgUrl.lastIndexOf("."))+"_iphone.jpg";
					imageLoader.displayImage(associationUrl, bannerViews.get(i+associationVideos.size()), defaultImageOptions);
					setBannerClickListener(i+associationVideos.size(), i);
					Logger.logInfoWithTag(TAG, "banner---url:" + associationUrl);
				}
			}else{
				// Views are resized to match the count; a count of zero also takes this branch and
				// the loop loads nothing.
				adjustBannerCount(associationVideos.size());
				for (int i=0;i<associationVideos.size();i++) {   // 服务器段返回数量》三的情况  将所有的视频变换为图片显示
					String associationUrl = "http://app.gamevideo.example" + associationVideos.get(i).imgUrl.substring(0, associationVideos.get(i).imgUrl.lastIndexOf("."))+"_iphone.jpg";
					imageLoader.displayImage(associationUrl, bannerViews.get(i), defaultImageOptions);
					setBannerClickListener(i, i);
					Logger.logInfoWithTag(TAG, "banner---url:" + associationUrl);
				}
			}
			// The adapter gets the resized list only on the two multi-banner paths.
			bannerAdapter.setImages(bannerViews);
		}catch(Exception e){
			e.printStackTrace();
		}

		// A single daemon Timer is reused and any earlier task is cancelled first, so only one
		// switch task runs: first after 6 seconds, then every 4.
		if (bannerTimer != null) {
			if (bannerTask != null)
				bannerTask.cancel();
		} else {
			bannerTimer = new Timer(true);
		}
		bannerTask = new BannerSwitchTask();
		bannerTimer.schedule(bannerTask, 6 * 1000, 4 * 1000);
	}

	/**
	 * Grows by appending placeholders up to count, or shrinks by removing from index
	 * INITIAL_BANNER_COUNT - 1 down to count; 9 views and a count of 4 removes indices 8 to 4,
	 * leaving 4.
	 */
	private void adjustBannerCount(int count) {
		try{
			if (bannerViews.size() <= count) {
				for (int i = bannerViews.size(); i < count; i++) {
					addBannerView();
				}
				Logger.logInfoWithTag(TAG, "banner---url:" + bannerViews.size());
			} else {
				for (int i = (INITIAL_BANNER_COUNT - 1); i >= count;i--)
					bannerViews.remove(i);
				Logger.logInfoWithTag(TAG, "banner---url图片个数:" + bannerViews.size());
			}
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Runs on the Timer's background thread and only posts MSG_BANNER_SWITCH, leaving the page
	 * change to bannerHandler.
	 */
	private class BannerSwitchTask extends TimerTask {
		@Override
		public void run() {
			bannerHandler.sendEmptyMessage(MSG_BANNER_SWITCH);
		}
	}

	/**
	 * Binds view i to banner entry videoIndex, so duplicated views can point back at the original
	 * entries.
	 */
	private void setBannerClickListener(int i, final int videoIndex) {
		bannerViews.get(i).setOnClickListener(new GameKindsItemClickListener(this,videoIndex));
	}


}
