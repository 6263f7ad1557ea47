/*
 * Builds the home screen and drives its loading. A splash view covers the page for two seconds
 * while two banner carousels, a hot-video grid and a row of six tabs, each tab backed by a page in
 * a ViewPager with its own grid, are wired up in initViews. Every list is filled by asynchronous
 * ApiClient requests whose response handlers are built with this activity and call back into the
 * package-private final methods here. Timer tasks only post numbered messages to
 * MainActivityHandler, so all view changes happen on the main thread. Auto-login runs beside this:
 * a random-code request leads to applyRandomCode and a login POST.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.adapter.MBlogSwitchGalleryAdapter;
import com.dratelor.kkyouxi.adapter.VideoInfoAdapter;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AdHelper;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.widget.MySlidingMenu;
import com.dratelor.kkyouxi.widget.NoticeDialog;
import com.dratelor.kkyouxi.widget.SwitchIndicator;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页（启动的页面）：启动画面、推广和导演两组轮播图、最热视频、标签页（最新和五个分类）、下拉刷新、
 * 自动登录和标题栏上的新消息红点
 */
public class MainActivity extends BaseActivity implements BaseActivity.ActivityCallback {
	private static final String LOG_TAG = "MainActivity";
	/**
	 * Milliseconds until MessageTimerTask fires; the splash covers the page for that long.
	 */
	private static final long SPLASH_TIME = 2000;
	/**
	 * Items per page for every list request, sent in pageKey; with 4 the server receives
	 * countPerPage4.
	 */
	private static final int PAGE_SIZE = 4;
	/** 标签 0 是最新视频，1～5 是分类 1～5 */
	private static final String[] TAB_NAMES = {"最新", "解说", "攻略", "搞笑", "赛事", "新游"};

	/**
	 * Points to the most recently created home activity; set in onCreate and never cleared in this
	 * class.
	 */
	static MainActivity instance;
	/** 首页正在显示时为 20，UserInfo 只在这时更新红点 */
	public static int currentPage;

	/**
	 * Each activity builds its own handler around itself; onCreate hands it to UserInfo before any
	 * request is sent.
	 */
	Handler handler = new MainActivityHandler(this);

	View splashView;
	Timer splashTimer;
	/**
	 * True from onCreate until setLoadState(3); hideSplash does not clear it.
	 */
	boolean splashShowing;
	/**
	 * The title bar's line image, reused as the loading indicator.
	 */
	View progressView;

	ViewPager recommendBanner;
	ViewPager subBanner;
	SwitchIndicator recommendIndicator;
	SwitchIndicator subIndicator;
	ArrayList<Video> recommendList;
	ArrayList<Video> subList;
	/** 轮播图只有一张时挡住滑动的触摸监听，每组一个 */
	View.OnTouchListener recommendBannerTouchListener = new SwallowTouchListener(this);
	View.OnTouchListener subBannerTouchListener = new ConsumeTouchListener2(this);
	boolean subBannerActive;
	/**
	 * Created outside this class, so it may still be null in onDestroy; bannerTask is the task it
	 * runs.
	 */
	Timer bannerTimer;
	BannerTask bannerTask;

	/**
	 * Set by onDialogLoaded and onUpdateChecked respectively; each call also posts message 120, so
	 * the handler runs once per callback and can tell from these two flags when both have arrived.
	 */
	boolean versionReturned;
	boolean versionReady;
	boolean clientConfigPending;
	boolean loadingPending;
	boolean loadingDone;
	/**
	 * Guard for loadTabContent: this class only sets it, and while it stays true every further
	 * call returns at once.
	 */
	boolean loadingNewVideos;

	/**
	 * newAdapter and newTimeView serve tab 0; the next five serve tabs 1 to 5 in that order, as
	 * assigned by array index in initViews.
	 */
	VideoInfoAdapter hotAdapter, newAdapter, hotAllAdapter, taijiAdapter, renguoAdapter, paipaiAdapter, paiqieAdapter;
	TextView hotTimeView, newTimeView, hotAllTimeView, taijiTimeView, renguoTimeView, paipaiTimeView, paiqieTimeView;

	PullToRefreshScrollView refreshScrollView;
	HorizontalScrollView tabScrollView;
	ViewGroup tabContainer;
	View selectedTab;
	/** 标签 0 一开始就是选中色，第一次翻页时清掉 */
	boolean tabHighlightPending = true;
	ViewPager tabPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		setContentView(R.layout.activity_main);
		setLeftIcon(R.mipmap.togglemenu_home);
		showLineImage();
		setMiddleTitle(getString(R.string.app_name), 0);
		progressView = lineImagePoint;
		// The handler reaches UserInfo before any request goes out, including the auto-login
		// below.
		UserInfo.setmMainActivityHandle(handler);
		// Passes this activity as the BaseActivity.ActivityCallback whose four methods are
		// implemented below.
		setCallback(this);
		// Views are wired before the splash starts, so the refresh listener, pagers and adapters
		// exist by the time any response arrives.
		initViews();

		// 启动画面盖住整个页面，计时结束后 handler 收到 5 号消息再收起
		hideTitleBar();
		splashView = findViewById(R.id.main_splash_tv);
		splashShowing = true;
		// A daemon timer, so its thread does not keep the process alive; onDestroy cancels it if
		// it has not fired yet.
		splashTimer = new Timer(true);
		splashTimer.schedule(new MessageTimerTask(this), SPLASH_TIME);

		slidingMenu = new MySlidingMenu(this);
		// 保存过账号且上次登录成功：先取随机数，再由 applyRandomCode 登录
		if (!UserInfo.isLogin && prefs.getBoolean("shouldAutoLogin", false)) {
			// Sent only when nobody is logged in and shouldAutoLogin was saved as true; a missing
			// key reads as false. The null params send the bare random-code URL.
			ApiClient.getAsync(AppConfig.randomStrUrl, null, new Md5RandomResponseHandler(this));
		}
	}

	private void initViews() {
		refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.main_refresh_scrollview);
		// Pulling the scroll view down goes to ScrollRefreshListener, which is given this
		// activity.
		refreshScrollView.setOnRefreshListener(new ScrollRefreshListener(this));

		recommendBanner = (ViewPager) findViewById(R.id.main_recommend_banner);
		recommendBanner.setOnPageChangeListener(new RecommendBannerPageListener(this));
		// Each banner pairs with a SwitchIndicator that setupBanner resets on every load.
		recommendIndicator = (SwitchIndicator) findViewById(R.id.main_recommend_indicator);
		subBanner = (ViewPager) findViewById(R.id.main_sub_banner);
		subBanner.setOnPageChangeListener(new SubBannerPageListener(this));
		subIndicator = (SwitchIndicator) findViewById(R.id.main_sub_indicator);

		hotTimeView = (TextView) findViewById(R.id.main_hot_time_tv);
		// Starts with an empty list, so the grid shows nothing until the adapter receives data.
		hotAdapter = new VideoInfoAdapter(this, new ArrayList<Video>());
		((GridView) findViewById(R.id.main_hot_gridview)).setAdapter(hotAdapter);
		// Dispatched in onClick by its id.
		findViewById(R.id.main_hot_more_tv).setOnClickListener(this);

		// 标签排成一行：每个 60dp 宽，间距 2dp
		tabScrollView = (HorizontalScrollView) findViewById(R.id.main_tab_scrollview);
		GridView tabGrid = (GridView) findViewById(R.id.main_tab_gridview);
		// Width is 62 dp per tab, so six tabs need 372 dp; at density 3.0 that is 1116 px, and the
		// HorizontalScrollView lets the row scroll.
		tabGrid.setLayoutParams(new LinearLayout.LayoutParams((int) (TAB_NAMES.length * 62 * AppConfig.density),
				LinearLayout.LayoutParams.MATCH_PARENT));
		tabGrid.setColumnWidth((int) (60 * AppConfig.density));
		tabGrid.setHorizontalSpacing((int) (2 * AppConfig.density));
		tabGrid.setNumColumns(TAB_NAMES.length);
		// NO_STRETCH keeps every column at exactly 60 dp instead of spreading them over the grid's
		// width.
		tabGrid.setStretchMode(GridView.NO_STRETCH);
		tabGrid.setAdapter(new TabAdapter());
		// Tab clicks go to CategoryItemClickListener and page swipes to TabScrollPageListener,
		// both built with this activity.
		tabGrid.setOnItemClickListener(new CategoryItemClickListener(this));
		tabContainer = tabGrid;

		tabPager = (ViewPager) findViewById(R.id.main_tab_pager);
		List<View> pages = new ArrayList<View>();
		VideoInfoAdapter[] adapters = new VideoInfoAdapter[TAB_NAMES.length];
		TextView[] timeViews = new TextView[TAB_NAMES.length];
		// One page per tab name, so TAB_NAMES.length fixes the number of tabs, pages, adapters and
		// time views.
		for (int i = 0; i < TAB_NAMES.length; i++) {
			// Inflated with tabPager as parent only for layout params and left unattached;
			// TabPagerAdapter attaches it when the page is shown.
			View page = LayoutInflater.from(this).inflate(R.layout.activity_main_tab_page, tabPager, false);
			adapters[i] = new VideoInfoAdapter(this, new ArrayList<Video>());
			((GridView) page.findViewById(R.id.main_tab_page_gridview)).setAdapter(adapters[i]);
			timeViews[i] = (TextView) page.findViewById(R.id.main_tab_page_time_tv);
			View moreView = page.findViewById(R.id.main_tab_page_more_tv);
			// All six more links share one id, so the tab index travels with the view and onClick
			// reads it back.
			moreView.setTag(i);
			moreView.setOnClickListener(this);
			pages.add(page);
		}
		// The named fields are taken by index, so reordering TAB_NAMES changes which adapter and
		// time view serve which tab.
		newAdapter = adapters[0];
		hotAllAdapter = adapters[1];
		taijiAdapter = adapters[2];
		renguoAdapter = adapters[3];
		paipaiAdapter = adapters[4];
		paiqieAdapter = adapters[5];
		newTimeView = timeViews[0];
		hotAllTimeView = timeViews[1];
		taijiTimeView = timeViews[2];
		renguoTimeView = timeViews[3];
		paipaiTimeView = timeViews[4];
		paiqieTimeView = timeViews[5];
		// All pages are built up front and kept by the adapter, so a page that is swiped away
		// keeps its grid and data.
		tabPager.setAdapter(new TabPagerAdapter(pages));
		tabPager.setOnPageChangeListener(new TabScrollPageListener(this));
	}

	@Override
	public void onClick(View v) {
		// BaseActivity handles the click first, then the ids below.
		super.onClick(v);
		switch (v.getId()) {
			case R.id.main_hot_more_tv:
				openVideoList("mainHotPage", "最热视频");
				break;
			case R.id.main_tab_page_more_tv:
				// Stored in initViews as a boxed int; tabs 1 to 5 are also the category numbers
				// passed on as videoType.
				int tab = (Integer) v.getTag();
				if (tab == 0) {
					openVideoList("mainNewPage", "最新视频");
				} else {
					// Example: tab 2 opens the category screen with titleName 攻略 and videoType 2.
					Intent intent = new Intent(this, GameKindsActivicy.class);
					intent.putExtra("frompage", "frommain");
					intent.putExtra("titleName", TAB_NAMES[tab]);
					intent.putExtra("videoType", tab);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}
				break;
		}
	}

	private void openVideoList(String fromPage, String titleName) {
		// Both list entries reuse SMenuAttentionActivicy and differ only in the frompage and
		// titleName extras.
		Intent intent = new Intent(this, SMenuAttentionActivicy.class);
		intent.putExtra("frompage", fromPage);
		intent.putExtra("titleName", titleName);
		startActivity(intent);
		overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}

	/**
	 * 启动画面结束，显示标题栏；splashShowing 留到首次加载发出（setLoadState(3)），首次加载时显示 loading
	 */
	final void hideSplash() {
		// Only the title bar comes back here; splashView is not changed anywhere in this class
		// after findViewById.
		showTitleBar();
	}

	/**
	 * 请求两组轮播图和最热视频；最热视频失败后 3 秒再调用一次
	 */
	final void showMainPage() {
		// The three requests run in parallel and may answer in any order.
		loadBanner(2);
		loadBanner(3);
		RequestParams params = new RequestParams();
		params.put("pageIndex", 0);
		params.put("pageKey", "countPerPage" + PAGE_SIZE);
		ApiClient.getAsync(AppConfig.hotVideosUrl, params, new HotVideoResponseHandler(this));
	}

	/**
	 * bannerType 2 为推广轮播图，3 为导演轮播图
	 */
	private void loadBanner(int bannerType) {
		RequestParams params = new RequestParams();
		params.put("bannerType", bannerType);
		// deviceType is always 3, for both banner types.
		params.put("deviceType", 3);
		ApiClient.getAsync(AppConfig.frontPageRecommendUrl, params, new RecommendVideoResponseHandler(this, bannerType));
	}

	/**
	 * 和 GameKindsActivicy.showBanners 相同：2～3 张时重复一遍；只有 1 张时隐藏页码，并用 touchBlocker 挡住滑动
	 */
	final void setupBanner(String bannerName, ArrayList<Video> videos, View.OnTouchListener touchBlocker) {
		// Any name other than recommendBanner selects the sub banner and its indicator.
		boolean recommend = "recommendBanner".equals(bannerName);
		ViewPager banner = recommend ? recommendBanner : subBanner;
		SwitchIndicator indicator = recommend ? recommendIndicator : subIndicator;
		// The indicator counts the real videos, not the pages: three videos give three dots but
		// six pages.
		indicator.setTotal(videos.size());
		indicator.setCurrentIndex(0);
		// Example: 3 videos give 6 pages, and page 4 shows video 4 % 3 = 1 with a click listener
		// for index 1. One video or four or more give one copy each; an empty list adds no page.
		int copies = (videos.size() == 2 || videos.size() == 3) ? 2 : 1;
		List<ImageView> images = new ArrayList<ImageView>();
		for (int i = 0; i < videos.size() * copies; i++) {
			Video video = videos.get(i % videos.size());
			ImageView image = new ImageView(this);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Placeholder shown until the image loader replaces it.
			image.setImageResource(R.mipmap.ad_banner2x);
			// "/a/b.png" 对应 "/a/b_iphone.jpg"
			String url = AppConfig.baseUrl + video.imgUrl.substring(0, video.imgUrl.lastIndexOf(".")) + "_iphone.jpg";
			Logger.logInfoWithTag(LOG_TAG, bannerName + " banner---url:" + url);
			// imageLoader and defaultImageOptions are inherited; the image is loaded
			// asynchronously.
			imageLoader.displayImage(url, image, defaultImageOptions);
			image.setOnClickListener(new BannerClickListener(this, videos, i % videos.size()));
			images.add(image);
		}
		// 新的适配器从第 0 页开始：若再跳到远处的页，新页会用到第 0、1 页上还没移走的同一批图片
		banner.setAdapter(new MBlogSwitchGalleryAdapter(images));
		// The touch listener is set on every load, so a reload from one image to several removes
		// the blocker again.
		if (videos.size() == 1) {
			indicator.setVisibility(View.GONE);
			banner.setOnTouchListener(touchBlocker);
		} else {
			indicator.setVisibility(View.VISIBLE);
			banner.setOnTouchListener(null);
		}
	}

	/**
	 * Scheduled on bannerTimer outside this class; cancelling that timer in onDestroy stops it.
	 */
	class BannerTask extends TimerTask {
		@Override
		public void run() {
			// 在计时线程里，只发消息，由 handler 翻页
			handler.sendEmptyMessage(130);
		}
	}

	/**
	 * 客户端配置和更新检查都返回后（120 号消息）发出首个请求，成功后加载各标签的内容
	 */
	final void onVersionLoaded() {
		Logger.logInfoWithTag(LOG_TAG, "sendFirstHttp");
		RequestParams params = new RequestParams();
		// FirstHttpResponseHandler receives the URL and the same empty params along with the
		// activity.
		ApiClient.getAsync(AppConfig.randomStrUrl, params, new FirstHttpResponseHandler(this, AppConfig.randomStrUrl, params));
	}

	@Override
	public void onDialogLoaded() {
		// Both callbacks post the same message 120, so whichever arrives second finds
		// versionReturned and versionReady both true.
		versionReturned = true;
		handler.sendEmptyMessage(120);
	}

	@Override
	public void onUpdateChecked() {
		versionReady = true;
		handler.sendEmptyMessage(120);
	}

	@Override
	public void onDismiss() {
		// Dismiss and accept are only logged here.
		Logger.logInfoWithTag(LOG_TAG, "onDismiss");
	}

	@Override
	public void onAccept() {
		Logger.logInfoWithTag(LOG_TAG, "onAccept");
	}

	final void resetScroll(PullToRefreshScrollView scrollView) {
		// Scrolls the inner ScrollView, not the pull-to-refresh wrapper, back to the top.
		scrollView.getRefreshableView().scrollTo(0, 0);
	}

	/**
	 * 2：开始重新加载；3：请求都已发出，收起下拉刷新
	 */
	final void setLoadState(int state) {
		// Any state other than 2 clears isRefreshing; only 3 also ends the splash flag and the
		// pull-to-refresh, any other value just clears the flag.
		isRefreshing = state == 2;
		if (state == 3) {
			splashShowing = false;
			refreshScrollView.onRefreshComplete();
		}
	}

	/**
	 * 分类 type（1～5）的一页热门视频
	 */
	final void loadSection(int pageIndex, int type) {
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageKey", "countPerPage" + PAGE_SIZE);
		// The category number 1 to 5 goes into the request and is also handed to the response
		// handler.
		params.put("videoTypeUid", type);
		ApiClient.getAsync(AppConfig.hotVideosUrl, params,
				new CategoryVideoResponseHandler(this, AppConfig.hotVideosUrl, params, type));
	}

	/**
	 * 标签 0 的最新视频；上一次请求还没返回时不再请求
	 */
	final void loadTabContent(int pageIndex) {
		if (loadingNewVideos) {
			return;
		}
		// Set before sending, so a second call made before the response is handled returns at
		// once.
		loadingNewVideos = true;
		RequestParams params = new RequestParams();
		params.put("pageIndex", pageIndex);
		params.put("pageKey", "countPerPage" + PAGE_SIZE);
		ApiClient.getAsync(AppConfig.newVideosUrl, params,
				new NewVideoResponseHandler(this, AppConfig.newVideosUrl, params));
	}

	final void onHotVideoResponse() {
		// Ends the pull-to-refresh animation once the hot list has answered.
		refreshScrollView.onRefreshComplete();
	}

	final void refreshTime(TextView timeView, int count) {
		// Uses the device clock and default time zone; e.g. at 14:05 with count 4 the view reads
		// 14:05 更新了4个视频.
		timeView.setText(new SimpleDateFormat("HH:mm").format(new Date()) + " 更新了" + count + "个视频");
	}

	final void refreshHotTime(TextView timeView, int count) {
		// Same time stamp as refreshTime followed by the rank count, e.g. 14:05 热度前4名.
		timeView.setText(new SimpleDateFormat("HH:mm").format(new Date()) + " 热度前" + count + "名");
	}

	/**
	 * 推荐最热的视频：稍后或马上观看
	 */
	final void showRecomDialog(ArrayList<Video> videos) {
		// Only the first video is used, so the list must not be empty; both the video and the
		// dialog are final so the button listeners can use them.
		final Video video = videos.get(0);
		final NoticeDialog dialog = new NoticeDialog(this);
		dialog.setTitle("热门推荐");
		dialog.setContent(video.videoTitle);
		dialog.setBtn("稍后", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		}, "观看", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(MainActivity.this, VideoPlayerActivity.class);
				intent.putExtra("videoUid", video.videoUid);
				intent.putExtra("bokeUid", video.bokeUid);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});
		dialog.show();
	}

	/**
	 * 自动登录：密码和服务器随机数算出的 salt 一起取 md5，与登录页相同
	 */
	final void applyRandomCode(int salt) {
		// Missing keys read as empty strings.
		String email = prefs.getString("email", "");
		String psw = prefs.getString("psw", "");
		RequestParams params = new RequestParams();
		params.put("user.email", email);
		// Example: stored password abc and salt 123 hash the string abc123; the int salt is
		// appended in decimal.
		params.put("user.password", AdHelper.md5Hex(psw + salt));
		// The stored password and email also go to AutoLoginResponseHandler along with this
		// activity.
		ApiClient.postAsync(AppConfig.loginUrl, params, new AutoLoginResponseHandler(this, psw, email));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, because onPause resets it whenever another screen comes to the
		// front.
		currentPage = 20;
		// 按当前的新消息数显示或隐藏红点
		UserInfo.changeRedPoint();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 0 stops the red-point updates while another screen is in front.
		currentPage = 0;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// splashTimer always exists after onCreate; bannerTimer is created elsewhere and may be
		// null.
		splashTimer.cancel();
		if (bannerTimer != null) {
			bannerTimer.cancel();
		}
	}

	/**
	 * 标签：第一次显示时标签 0 是选中色
	 */
	private class TabAdapter extends ArrayAdapter<String> {
		TabAdapter() {
			// simple_list_item_1 inflates a TextView, which the cast in getView relies on.
			super(MainActivity.this, android.R.layout.simple_list_item_1, TAB_NAMES);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tab = (TextView) super.getView(position, convertView, parent);
			tab.setGravity(Gravity.CENTER);
			// Only ever sets the colour: a recycled view keeps its old background, and nothing
			// here clears the highlight once tabHighlightPending is false.
			if (position == 0 && tabHighlightPending) {
				tab.setBackgroundColor(AppConfig.highlightColor);
			}
			return tab;
		}
	}

	/**
	 * Serves the prebuilt page views; each page is its own key object.
	 */
	private static class TabPagerAdapter extends PagerAdapter {
		private final List<View> pages;

		TabPagerAdapter(List<View> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// An identity check suffices because instantiateItem returns the view itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the same prebuilt view each time; destroyItem removes it when the pager drops
			// the page, so it can be added again later.
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
