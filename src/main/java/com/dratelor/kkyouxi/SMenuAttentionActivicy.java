/*
 * Shows a paged list of videos in one of three modes, chosen once in onCreate from the "frompage"
 * intent extra: videos from followed uploaders, hot videos or new videos. Each mode has a load
 * method that sends an async GET for one page to a callback object, and that callback receives
 * this activity. The adapter renders the shared videos list. Scrolling to the end calls a(), which
 * advances pageIndex and reloads in the same mode. The mode string is read again in the adapter,
 * so it must stay unchanged for the life of the activity.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.jingchen.autoload.PullableListView;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.dratelor.kkyouxi.widget.MySlidingMenu;
import com.dratelor.kkyouxi.widget.PullToRefreshView;
import com.dratelor.kkyouxi.widget.SMenuVideoInfo;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class SMenuAttentionActivicy extends BaseActivity implements
		PullableListView.a_2 {

	PullableListView listView;
	private SimpleDateFormat dateFormat;
	/**
	 * Backing list for the adapter, read by getCount and getView, and filled outside this class.
	 */
	ArrayList<Video> videos = new ArrayList<Video>();
	VideoListAdapter adapter;
	/**
	 * Mode key from the "frompage" extra: "AttentionPage", "mainHotPage" or "mainNewPage".
	 */
	String fromPage;
	private boolean loadingFlag;
	/**
	 * Zero-based page number of the last request; a() increments it before each load-more request.
	 */
	int pageIndex = 0;
	private LayoutInflater inflater;

	/**
	 * Sent in the "pageKey" parameter as "countPerPage10".
	 */
	private static final int PAGE_SIZE = 10;
	private static final String logTag = "SMenuAttentionActivicy";

	/**
	 * The handler and the header refresh listener both receive this activity.
	 */
	Handler handler = new SMenuHandler(this);
	PullToRefreshView pullRefreshView;
	boolean hasData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_smenu_attention);
		inflater = LayoutInflater.from(SMenuAttentionActivicy.this);
		listView = (PullableListView) findViewById(R.id.attention_listview);
		adapter = new VideoListAdapter();
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new ScrollListener());
		listView.setOnItemClickListener(new ItemClickListener());
		listView.a(this);
		listView.c(false);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		hasData = false;
		fromPage = getIntent().getStringExtra("frompage");
		// A mode value other than the three names loads nothing and sets no title.
		if (fromPage.equals("AttentionPage")) {
			loadAttentionVideos(pageIndex);
			setLeftIcon(R.mipmap.togglemenu_home);
			showLineImage();
			setMiddleTitle("关注",0);
		} else if (fromPage.equals("mainHotPage")) {

			loadHotVideos(pageIndex);
			setMiddleTitle(getIntent().getStringExtra("titleName"),0xFF404040);
			setLeftSecondIcon(R.mipmap.icon_back);
			
		} else if (fromPage.equals("mainNewPage")) {
			loadNewVideos(pageIndex);
			setMiddleTitle(getIntent().getStringExtra("titleName"),0xFF404040);
			setLeftSecondIcon(R.mipmap.icon_back);
		}

		pullRefreshView = (PullToRefreshView) findViewById(R.id.smenugame_pullRefreshView);
		pullRefreshView.setPullRefreshEnable(true);
		// Pull-to-refresh stays on and pull-to-load stays off; paging goes through the list view's
		// a() callback.
		pullRefreshView.setPullLoadEnable(false);
		pullRefreshView
				.setOnHeaderRefreshListener(new SMenuHeaderRefreshListener(this));

		// Any menu left from an earlier state is closed before a new one is built for this
		// activity.
		if (slidingMenu != null) {
			slidingMenu.closeMenu();
		}
		slidingMenu = new MySlidingMenu(this);
	}

	/**
	 * The pageIndex parameter hides the field of the same name, so the caller picks the page. The
	 * callback receives the same URL and params as the request.
	 */
	final void loadAttentionVideos(int pageIndex) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageKey", ("countPerPage" + PAGE_SIZE));
		ApiClient
				.getAsync(
						"http://app.gamevideo.example/user/getFollowedBokeVideoList",
						params,
						new AttentionListCallback(
								this,
								"http://app.gamevideo.example/user/getFollowedBokeVideoList",
								params));

	}

	/**
	 * Same request shape as loadAttentionVideos, sent to the hot-videos URL.
	 */
	final void loadHotVideos(int pageIndex) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageKey", ("countPerPage" + PAGE_SIZE));
		ApiClient.getAsync(AppConfig.hotVideosUrl, params,
				new HotVideoListCallback(this, AppConfig.hotVideosUrl, params));

	}

	/**
	 * Same request shape as loadAttentionVideos, sent to the new-videos URL.
	 */
	final void loadNewVideos(int pageIndex) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageKey", ("countPerPage" + PAGE_SIZE));
		ApiClient.getAsync(AppConfig.newVideosUrl, params,
				new NewVideoListCallback(this, AppConfig.newVideosUrl, params));

	}

	private class ScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

	}

	/**
	 * Row ids are list positions, so an id changes whenever rows are added before it.
	 */
	class VideoListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			com.dratelor.kkyouxi.widget.SMenuVideoInfo videoInfo;
			// The play icon is hidden only when a row view is first built. Recycled views keep
			// that state, which holds because the mode never changes.
			if (convertView == null) {
				videoInfo= new SMenuVideoInfo(SMenuAttentionActivicy.this, parent);
				convertView = videoInfo.getView();
				convertView.setTag(videoInfo);
				if (fromPage.equals("AttentionPage")) {
					videoInfo.setplayIconGone();
				}
			}else{
				videoInfo=(SMenuVideoInfo) convertView.getTag();
			}

			// Guards against a position past the end of the list; such a row is returned without
			// new data.
			if (position < videos.size()) {

				String iconUrl = AppConfig.buildIconUrlWithSuffix(videos.get(position).bokeCreateTime,
						  videos.get(position).bokeUid,
						 AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_SMALL,
						 videos.get(position).videoUid);
				
				Log.e(logTag, "Ho--url:" + iconUrl + ",size:" + videos.size());
				
				imageLoader.displayImage(iconUrl, videoInfo.getBigImage(),
						defaultImageOptions);
				videoInfo.setTitle(videos.get(position).videoTitle);
				videoInfo.setBokeName(videos.get(position).bokeName);
				// Attention mode shows how long ago the video passed review in the play-count
				// slot. Other modes show the formatted play number. If verifyPassTime is empty,
				// setPlayCount is not called for the row.
				if (fromPage.equals("AttentionPage")) {
					try {
						if (!videos.get(position).verifyPassTime.isEmpty()) {
							videoInfo.setPlayCount(DateUtils.getTimeAgoSafe(videos.get(position).verifyPassTime));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					videoInfo.setPlayCount(DateUtils.formatPlayCount(videos.get(position).playNumber));
				}
			}
			
			return convertView;
		}

	}

	private class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			intent.setClass(SMenuAttentionActivicy.this,
					VideoPlayerActivity.class);
			// Passes both ids to the player and slides the new screen in from the right.
			intent.putExtra("videoUid", videos.get(position).videoUid);
			intent.putExtra("bokeUid", videos.get(position).bokeUid);
			startActivity(intent);
			overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}

	}

	@Override
	public void onClick(View view) { 
		super.onClick(view);
		switch (view.getId()) {
		// left_second_btn is the back icon that the hot and new modes set in onCreate.
		case R.id.left_second_btn:
			finish();
			break;
		}

	}

	@Override
	public void a(PullableListView pullableListView) {
		Log.i("mm","开始加载下一页");
		// Incremented before the request, so the first load uses page 0 and the first load-more
		// asks for page 1.
		pageIndex++;
		if (fromPage.equals("AttentionPage")) {
			loadAttentionVideos(pageIndex);
		} else if (fromPage.equals("mainHotPage")) {
			loadHotVideos(pageIndex);
		} else if (fromPage.equals("mainNewPage")) {
			loadNewVideos(pageIndex);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the image loader's disk and memory caches whenever this activity is destroyed.
		imageLoader.clearDiskCache();
		imageLoader.clearMemoryCache();
	}
}
