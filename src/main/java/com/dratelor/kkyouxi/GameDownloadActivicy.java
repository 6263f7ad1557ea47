/*
 * Shows a web page in a WebView under a title bar, taking the page title and address from the
 * "TitleName" and "URL" intent extras each time onNewIntent runs. GameWebViewClient lets the first
 * navigation load in place. It turns every later one into a NoticeDialog whose listeners get the
 * client, the dialog and the address. Each page start posts MSG_TIMEOUT to downloadHandler after
 * TIMEOUT_MS. A finished or failed load dismisses the LoadingView that initImageLoader shows.
 * downloadThread is built with the instance and started once in onCreate.
 */
package com.dratelor.kkyouxi;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.kkyouxi.widget.LoadingView;
import com.dratelor.kkyouxi.widget.NoticeDialog;

import java.util.Timer;

@SuppressLint("NewApi")
public class GameDownloadActivicy extends BaseActivity {
	private static final String TAG = "SMenuBoKePlanActivicy";
	private WebView webView;
	private String titleName;
	private TextView titleView;
	private String url;
	private ImageView closeButton;
	private WebSettings webSettings;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_download);
		webView = (WebView) findViewById(R.id.game_download_webview);
		titleView = (TextView) findViewById(R.id.game_download_tv);
		hideTitleBar();
		closeButton = (ImageView) findViewById(R.id.game_download_img);
		// The activity itself is the listener, so taps reach onClick below, which runs the base
		// handling before closing on the close button.
		closeButton.setOnClickListener(this);
		webView.setWebViewClient(new GameWebViewClient());
		webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setSavePassword(true);
		webSettings.setSaveFormData(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");
		webSettings.setDomStorageEnabled(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webView.requestFocus();
		// A Thread can be started only once, and onCreate runs once per instance, so this start
		// happens exactly once per activity.
		downloadThread.start();
		Log.i(TAG, "DownloadActivicy--oncreate---url:" + url);
	}

	private Timer timer;

	/**
	 * 5 * 1000 gives 5000 ms, the delay used for MSG_TIMEOUT in onPageStarted.
	 */
	private static final int TIMEOUT_MS = 5 * 1000;

	/**
	 * Shows the loading view before loading, because onPageFinished and onReceivedError both
	 * dismiss it. Any exception from reading the extras or loading is printed and dropped, leaving
	 * the loading view on screen.
	 */
	final void initImageLoader() {
		loadingView = new LoadingView(this);
		loadingView.show();
		try {
			titleName = getIntent().getStringExtra("TitleName");
			titleView.setText(titleName);
			url = getIntent().getStringExtra("URL");
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Log.i(TAG, "DownloadActivicy--11-->onNewIntent().... "+"/n getTaskId() == "
					+ getTaskId() + "   isTaskRoot() == " + isTaskRoot());
		initImageLoader();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.i(TAG, "DownloadActivicy--22-->onRestart().... "+"/n getTaskId() == "
					+ getTaskId() + "   isTaskRoot() == " + isTaskRoot());
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.game_download_img:
			this.finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i(TAG, "onDestroy");
	}

	private static final int MSG_RELOAD = 10;

	private static final int MSG_TIMEOUT = 11;

	private Thread downloadThread = new DownloadThread(this);

	/**
	 * Only the first shouldOverrideUrlLoading call is let through and clears this flag. Every call
	 * after it, including a redirect, brings up the dialog.
	 */
	private boolean firstLoad = true;

	class GameWebViewClient extends WebViewClient {
		final GameDownloadActivicy activity = GameDownloadActivicy.this;

		@Override
		// 返回true 时 WebView依然加载原来的页面
		public boolean shouldOverrideUrlLoading(WebView view, final String url) {
			if (firstLoad)
				firstLoad = false;
			else {
				NoticeDialog toLinkDialog = new NoticeDialog(
						GameDownloadActivicy.this);
				toLinkDialog.setTitle("打开连接");
				toLinkDialog.setContent("是否使用浏览器打开连接");
				toLinkDialog.setBtn("取消", new DownloadDismissListener(this,toLinkDialog),"确定", new DownloadLinkClickListener(this,toLinkDialog,url));
				toLinkDialog.show();
				return true;
			}
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Each page start queues a fresh timeout. Nothing shown here removes earlier ones, so
			// two starts leave two MSG_TIMEOUT messages pending.
			downloadHandler.sendEmptyMessageDelayed(MSG_TIMEOUT, TIMEOUT_MS);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			loadingView.dismiss();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			loadingView.dismiss();
		}

	}

	/**
	 * Built while the instance is constructed, so it already exists when onPageStarted first posts
	 * to it.
	 */
	Handler downloadHandler = new DownloadHandler(this);
}
