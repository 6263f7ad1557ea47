/*
 * Gives every screen a shared title bar, image-loading setup and app-wide lifecycle bookkeeping.
 * setContentView inflates a common base layout, puts the subclass layout into its ViewStub, and
 * then looks up the title views that the setLeft, setMiddle and setRight helpers change, so those
 * helpers only work after setContentView. onCreate configures the shared image loader and records
 * screen metrics in AppConfig. onStop and onResume track whether the app went to the background,
 * and on return they request the client configuration and an update check. The notice and update
 * dialog methods build dialogs from a DialogEntity, and the static currentActivity points to the
 * last resumed screen.
 */
package com.dratelor.kkyouxi;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.entity.DialogEntity;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.AppUtils;
import com.dratelor.kkyouxi.utils.ComponentStack;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.utils.SharedPrefs;
import com.dratelor.kkyouxi.widget.LoadingView;
import com.dratelor.kkyouxi.widget.MySlidingMenu;
import com.dratelor.kkyouxi.widget.NoticeDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.List;

/*
 * 本类主要是页面 标题 布局
 * */

public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	static final String TAG = BaseActivity.class.toString();

	private Button titleLeftButton;// 左上角图标
	private TextView titleRightText;// 右上角文字
	private Button titleMiddleButton;// 中间标题
	private ImageView lineImage;
	public ImageView lineImagePoint;
	private RelativeLayout titleLayout;
	private LinearLayout baseRootLayout;
	private Button leftSecondButton;
	private ViewStub contentStub;
	public static final int REQUEST_CODE_997 = 997;
	public static final int REQUEST_CODE_998 = 998;
	public static final int REQUEST_CODE_999 = 999;
	public static final int REQUEST_CODE_1000 = 1000;
	public static final int REQUEST_CODE_1001 = 1001;
	public static final int REQUEST_CODE_1002 = 1002;
	public static final int REQUEST_CODE_1003 = 1003;
	public static final int REQUEST_CODE_1004 = 1004;
	public static final int REQUEST_CODE_1005 = 1005;
	public static final int REQUEST_CODE_1006 = 1006;
	public static final int REQUEST_CODE_1007 = 1007;
	public static final int REQUEST_CODE_1008 = 1008;
	public static final int REQUEST_CODE_1009 = 1009;
	public static final int REQUEST_CODE_1010 = 1010;
	public static final int REQUEST_CODE_1011 = 1011;
	public static final int REQUEST_CODE_1012 = 1012;
	public static final int REQUEST_CODE_1013 = 1013;
	public static final int REQUEST_CODE_1014 = 1014;
	public static final int REQUEST_CODE_1015 = 1015;
	public static final int REQUEST_CODE_1016 = 1016;
	public static final int REQUEST_CODE_1017 = 1017;

	public MySlidingMenu slidingMenu;
	public NoticeDialog noticeDialog;
	public static ImageLoader imageLoader;
	public SharedPrefs prefs = null;
	public boolean isRefreshing = false;
	public DisplayMetrics displayMetrics;
	private ActivityManager activityManager;

	private int defaultTextColor = 0xff404040;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initImageLoader();
		// Registers this screen in the shared component stack on every creation.
		ComponentStack.getInstance().pushContext(this);
		displayMetrics = AppUtils.getDisplayMetrics(this);

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Screen size and density go into static AppConfig fields that the later layout math in
		// setLeftSecondIcon and setRightIcon multiplies by. Every new screen overwrites them.
		AppConfig.screenWidth = metric.widthPixels; // 屏幕宽度（像素）
		AppConfig.screenHeight = metric.heightPixels; // 屏幕高度（像素）
		AppConfig.density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）

		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The requested layout id never becomes the content view itself. The common base layout is
		// used, and the id only fills the ViewStub.
		super.setContentView(R.layout.activity_base);

		contentStub = (ViewStub) findViewById(R.id.vs_content);
		contentStub.setLayoutResource(layoutResID);
		// The stub must be inflated before findViewById can reach views of the subclass layout.
		contentStub.inflate();

		baseRootLayout = (LinearLayout) findViewById(R.id.base_activity_root);
		titleLayout = (RelativeLayout) findViewById(R.id.title_rlt);
		titleLeftButton = (Button) findViewById(R.id.title_left_btn);
		// Title clicks go to this activity's onClick, which subclasses override to handle their
		// own buttons.
		titleLeftButton.setOnClickListener(this);

		leftSecondButton = (Button) findViewById(R.id.left_second_btn);
		leftSecondButton.setOnClickListener(this);
		titleMiddleButton = (Button) findViewById(R.id.title_middle_btn);

		titleRightText = (TextView) findViewById(R.id.title_right_tv);
		titleRightText.setOnClickListener(this);
		lineImage = (ImageView) findViewById(R.id.line_image);
		lineImagePoint = (ImageView) findViewById(R.id.line_image_point);

	}

	@Override
	public void onClick(View v) {
		// Only the first left title button is handled here, and it needs slidingMenu to have been
		// assigned by the subclass.
		switch (v.getId()) {
			case R.id.title_left_btn:
				Logger.logInfoWithTag(TAG, "title_left_btn= ");
				slidingMenu.menuToggle();//侧踢栏显示隐藏
				break;
		}
	}

	/**
	 * 左上角图标
	 */
	public void setLeftIcon(int resId) {
		// Showing an icon hides the second left button and clears its text, so only one left
		// control is visible.
		leftSecondButton.setVisibility(View.GONE);
		leftSecondButton.setText("");
		titleLeftButton.setVisibility(View.VISIBLE);
		titleLeftButton.setBackgroundResource(resId);
	}

	/**
	 * 获取左按钮
	 */
	public Button getLeftButton() {
		return titleLeftButton;
	}

	public void hideLeftButton() {
		// INVISIBLE keeps the button's space, so the other title views do not shift.
		titleLeftButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * 左上角文字
	 */
	public void setLeftText(String text) {
		// Null or empty text hides the button with GONE instead of showing a blank label.
		if (TextUtils.isEmpty(text)) {
			titleLeftButton.setVisibility(View.GONE);
		}
		else {
			titleLeftButton.setVisibility(View.VISIBLE);
			titleLeftButton.setBackgroundColor(Color.WHITE);
			titleLeftButton.setText(text);
			titleLeftButton.setTextColor(defaultTextColor);
		}
	}

	/**
	 * 左上角第二个按钮，显示文字
	 */
	public void setLeftSecondText(String text) {
		// This is the mirror of setLeftIcon: the first left button is hidden so only the second
		// one shows.
		titleLeftButton.setVisibility(View.GONE);
		leftSecondButton.setVisibility(View.VISIBLE);
		leftSecondButton.setText(text);
		leftSecondButton.setTextColor(defaultTextColor);
		// 0x00ffffff has zero alpha, so the background is transparent.
		leftSecondButton.setBackgroundColor(0x00ffffff);
	}

	/**
	 * 左上角按钮文字颜色
	 */
	public void setLeftSecondTextColor(int color) {
		if (leftSecondButton != null) {
			leftSecondButton.setTextColor(color);
		}
	}

	public void setLeftSecondIcon(int resId) {
		titleLeftButton.setVisibility(View.GONE);
		leftSecondButton.setVisibility(View.VISIBLE);
		leftSecondButton.setText("");
		leftSecondButton.setBackgroundResource(resId);

		// Sets a fixed 17 by 13 dp size using the density stored in onCreate. At density 2.0 this
		// becomes 34 by 26 pixels.
		leftSecondButton.getLayoutParams().height = (int) (17 * AppConfig.density);
		leftSecondButton.getLayoutParams().width = (int) (13 * AppConfig.density);

	}

	/**
	 * 中间标题栏
	 */
	public void setMiddleTitle(String title, int color) {
		titleMiddleButton.setText(title);
		// A color of 0 falls back to the default dark grey 0xff404040, so fully transparent black
		// cannot be requested through this method.
		color = (color == 0 ? defaultTextColor : color);
		titleMiddleButton.setTextColor(color);
		titleMiddleButton.setBackgroundColor(0);

	}

	/**
	 * 右上角文字
	 */
	public void setRightText(String text, int colorID) {
		// Uses the same fallback as setMiddleTitle; callers pass 0 to get the default color.
		colorID = (colorID == 0 ? defaultTextColor : colorID);
		titleRightText.setVisibility(View.VISIBLE);
		titleRightText.setText(text);
		titleRightText.setTextColor(colorID);
	}

	public void setRightIcon(int resId) {
		titleRightText.setVisibility(View.VISIBLE);
		// The cast requires the right title view to sit inside a RelativeLayout in the base
		// layout.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) titleRightText.getLayoutParams();
		// Makes a 20 dp square with a 20 dp right margin. At density 1.5 each of these is 30
		// pixels.
		lp.width = (int) (AppConfig.density * 20);
		lp.height = (int) (AppConfig.density * 20);
		lp.rightMargin = (int) (AppConfig.density * 20);

		titleRightText.setLayoutParams(lp);
		titleRightText.setBackgroundResource(resId);
	}

	/**
	 * 标题栏颜色
	 */
	public void setTitleBarColor(int colorID) {
		titleLayout.setBackgroundColor(colorID);
	}

	/**
	 * 标题图标
	 */
	public void showLineImage() {

		lineImage.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏中间title
	 */
	public void hideMiddleButton() {
		titleMiddleButton.setVisibility(View.GONE);
	}

	//隐藏标题栏
	public void hideTitleBar() {
		titleLayout.setVisibility(View.GONE);
	}

	//显示标题栏
	public void showTitleBar() {
		titleLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Configures the image loader with five download threads at priority NORM_PRIORITY - 2 (that
	 * is, 3) and FIFO order. It keeps one cached size per image, uses a 2 MB LRU memory cache, and
	 * caps the disk cache at 50 MB and 120 files named by hash code.
	 */
	private void initImageLoader() {
		prefs = new SharedPrefs(BaseActivity.this, R.string.pref_name);
		// ImageLoader config.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.memoryCacheExtraOptions(240, 480).threadPoolSize(5).threadPriority(Thread.NORM_PRIORITY - 2)
				.tasksProcessingOrder(QueueProcessingType.FIFO).denyCacheImageMultipleSizesInMemory()
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024)).memoryCacheSize(2 * 1024 * 1024)
				.memoryCacheSizePercentage(13).diskCacheSize(50 * 1024 * 1024).diskCacheFileCount(120)
				.diskCacheFileNameGenerator(new HashCodeFileNameGenerator()).imageDownloader(new BaseImageDownloader(this))
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple()).writeDebugLogs().build();

		// imageLoader is static, so all screens share this one singleton through the field.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);

		// The default options show the video cover placeholder while loading, for an empty URI and
		// on failure. They cache in memory and decode as RGB_565, which uses two bytes per pixel.
		defaultImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.videocover_mid)
				.showImageForEmptyUri(R.mipmap.videocover_mid).showImageOnFail(R.mipmap.videocover_mid)
				.resetViewBeforeLoading(false).cacheInMemory(true).considerExifParams(false)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// 屏蔽菜单键
		if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {

			// Returning true consumes the menu key, so neither the activity nor its views receive
			// it.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public DisplayImageOptions defaultImageOptions;
	public DisplayImageOptions photoImageOptions;
	public LoadingView loadingView; //菊花层

	public DisplayImageOptions getPhotoDisplayOptions() {
		// Built on first call and reused afterwards. The settings match the default options except
		// for the photo placeholder.
		if (photoImageOptions == null) {
			photoImageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.mipmap.photo_mid)
					.showImageForEmptyUri(R.mipmap.photo_mid)
					.showImageOnFail(R.mipmap.photo_mid)
					.resetViewBeforeLoading(false).cacheInMemory(true).considerExifParams(false)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return photoImageOptions;
	}
	public LoadingView getLoadingView() {
		// Created once per activity and reused by later requests on this screen.
		if(loadingView == null)
		{
			Logger.logInfoWithTag(TAG, "getLoading() mLoadingView == null");
			loadingView = new LoadingView(this);
		}
		return loadingView;
	}
	public NoticeDialog createNoticeDialog(Context ctx)
	{
		// The dialog is created only once, so later calls ignore ctx and reuse the first instance.
		// setView still runs on every call.
		if(noticeDialog == null)
		{
			noticeDialog = new NoticeDialog(ctx);
		}

		noticeDialog.setView();
		return noticeDialog;
	}
	public static boolean inBackground = false; // 应用是否被切到后台
	public void startActivityWithTransition(Intent intent, Class cls) {
		// Takes the class name of the top activity in the running task and compares it with the
		// target. Equal names mean the target is already showing.
		List<ActivityManager.RunningTaskInfo> runTaskList = activityManager.getRunningTasks(1);
		String className = runTaskList.get(0).topActivity.getClassName();
		intent.setClass(this, cls);
		Log.e("className", "current mActivity cls:" + className + ",aa:" + cls.getName());
		if (!className.equals(cls.getName())) {
			// Going to MainActivity always finishes this screen and plays the main transition. The
			// start is skipped when no activity resolves the intent, but the finish still happens.
			if (cls.getName().equals("com.dratelor.kkyouxi.MainActivity")) {
				ComponentName cmpName = intent.resolveActivity(getPackageManager());
				if (cmpName != null) {
					startActivity(intent);
					Log.e(TAG, "name-------cmpName:" + cmpName.getClassName() + ",:" + cmpName);
				}
				finish();
				overridePendingTransition(R.anim.main_right_in, R.anim.main_left_out);
			}
			else {

				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				// For other targets, the current screen is finished unless MainActivity is on top,
				// so MainActivity stays in the back stack under the new screen.
				if (!className.equals("com.dratelor.kkyouxi.MainActivity")) {
					finish();
				}
			}
		}
		else {
			// When the target is already showing, nothing is started and only a present sliding
			// menu is closed.
			if (slidingMenu != null) {

				slidingMenu.closeMenu();
			}
		}
	}
	/**
	 * Scans the running processes for one named like the package with foreground importance. A
	 * null list or no match gives false.
	 */
	public boolean isAppInForeground()
	{
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> procinfo = am.getRunningAppProcesses();
		if (procinfo != null)
		{
			for (ActivityManager.RunningAppProcessInfo proc : procinfo)
			{
				if (proc.processName.equals(packageName) && proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
					return true;
			}
		}
		return false;
	}
	@Override
	protected void onStop() {
		super.onStop();

		// Decided at stop time. If another app's task is on top, the app counts as backgrounded
		// and AppConfig.isPaused is set. Any other stop, such as moving between this app's own
		// screens, clears the flag.
		if (AppUtils.isTopTaskOtherApp(this)) {
			AppConfig.isPaused=true;
			inBackground=true;
		}else {
			inBackground=false;
		}

	}
	@Override
	protected void onResume() {
		// Set first, so getCurrentActivity already returns this screen while the requests below
		// are sent.
		currentActivity = this;

		// Returning from the background requests the config and update info again, unless
		// callSystemProgram is set. inBackground is then cleared, so this runs once per return.
		if (inBackground&&!AppConfig.callSystemProgram) {
			requestClientConfig();
			requestUpdateCheck();
			inBackground=false;
		}
		Logger.logInfoWithTag(TAG,"getPublicDialogInfo---onresume BroughtToBackground:"+inBackground+",callSystemProgram:"+AppConfig.callSystemProgram);
		// Cleared on every resume, so the flag exempts only one return.
		AppConfig.callSystemProgram=false;
		super.onResume();
		if (slidingMenu != null) {
			slidingMenu.onResume();
		}
	}

	//----------获取客户端配置
	public void requestClientConfig(){
		String url ="http://api.gamevideo.example/user/getClientCfg";
		RequestParams params= new RequestParams();
		params.put("channel",AppConfig.wandoujiaChannel);
		params.put("os_platform","Android");
		params.put("version",AppConfig.appVersionName);

		Log.e(TAG,"Global.VersionInfo---"+AppConfig.appVersionName);
		// The request runs asynchronously, and this method returns at once. The handler receives
		// this activity, the URL and the params.
		BasePublicDialogHandler publicDialogHandler = new BasePublicDialogHandler(this, url, params);
		ApiClient.getAsync(url, params, publicDialogHandler);
	}

	//----找更新
	public void requestUpdateCheck() {
		String url ="http://api.gamevideo.example/user/checkUpdate";
		RequestParams params= new RequestParams();
		params.put("channel",AppConfig.wandoujiaChannel);
		params.put("os_platform","Android");
		params.put("version",AppConfig.appVersionName);
		BaseUpdateDialogHandler publicDialogHandler = new BaseUpdateDialogHandler(this);
		ApiClient.getAsync(url, params, publicDialogHandler);
	}

	// 显示普通公告
	void showPublicNotice(DialogEntity entity) {
		// Stores the notice version under "publicVersion" before the dialog is built and shown.
		prefs.putString("publicVersion", entity.clientCfg.publicNotice.version);
		Log.i("mm", "显示普通公告");
		NoticeDialog dialog = new NoticeDialog(this);
		dialog.setTitle(entity.clientCfg.publicNotice.title);
		dialog.setContent(entity.clientCfg.publicNotice.context);
		dialog.setBtn("确定", new DismissDialogClickListener(this, dialog));
		dialog.show();
	}

	// 只有安装按钮的更新提示
	void showForceUpdateDialog(DialogEntity entity) {
		NoticeDialog dialog = new NoticeDialog(this);
		dialog.setTitle(entity.updateCfg.title);
		dialog.setContent(entity.updateCfg.context);
		// Only an install button is offered, so this dialog gives no way to postpone.
		dialog.setBtn("安装", new DownloadUpdateClickListener(this, entity));
		dialog.show();
	}

	// 可稍后的更新提示，隐藏时间内不再弹出
	void showUpdateDialog(DialogEntity entity) {
		// Shows only when at least dialogHideTime has passed since dialogShowTime, in
		// System.currentTimeMillis units. Example: shown at 1000 with hideTime 500, a call at 1400
		// is skipped (400 < 500) and a call at 1600 shows. With nothing stored both values are 0,
		// so the first call shows.
		if (prefs.getLong("dialogHideTime", 0L) <= System.currentTimeMillis() - prefs.getLong("dialogShowTime", 0L)) {
			// Both values are saved before the dialog appears, so the next wait starts now and
			// uses the hideTime from this entity.
			prefs.putLong("dialogShowTime", System.currentTimeMillis());
			prefs.putLong("dialogHideTime", entity.updateCfg.hideTime);
			NoticeDialog dialog = new NoticeDialog(this);
			dialog.setTitle(entity.updateCfg.title);
			dialog.setContent(entity.updateCfg.context);
			dialog.setBtn("稍后", new BaseCancelListener(this, dialog), "安装", new DismissAndDownloadClickListener(this, dialog, entity));
			dialog.show();
		}
	}

	/**
	 * Static and set in onResume, so it keeps the last resumed screen even after that screen
	 * stops.
	 */
	public static BaseActivity currentActivity;


	public static BaseActivity getCurrentActivity() {
		return currentActivity;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("className", "onDestroy---finish mActivity name:");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {

				// A back press marks the app as paused before the default key handling runs.
				AppConfig.isPaused = true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	public void onFragmentChanged(Fragment fragment, String tag) {
	}

	ActivityCallback callback;


	/**
	 * Lists dialog and update-check events a caller can receive. setCallback stores the
	 * implementation and returns the same object.
	 */
	public interface ActivityCallback {
		public void onDismiss();
		public void onAccept();
		public void onDialogLoaded();
		public void onUpdateChecked();
	}

	public ActivityCallback setCallback(ActivityCallback callback) {
		this.callback = callback;
		return callback;
	}
}
