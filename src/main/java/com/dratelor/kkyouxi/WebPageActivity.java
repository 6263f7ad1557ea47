/*
 * Base for fixed site pages: a subclass constructor supplies the title and the path, and onCreate
 * loads AppConfig.baseUrl plus that path, enables JavaScript and installs the client the subclass
 * creates.
 */
package com.dratelor.kkyouxi;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratelor.kkyouxi.utils.AppConfig;
import com.tendcloud.tenddata.TCAgent;

/**
 * A page of the site in a WebView under a dark title bar, laid out like WeiboActivity; the back icon
 * closes the screen. Each settings page names its title, its path and its WebViewClient.
 */
abstract class WebPageActivity extends BaseActivity {
	private final String title;
	private final String path;

	/**
	 * Subclasses call this from their public no-argument constructor, which is the one the system
	 * uses to create activities.
	 */
	WebPageActivity(String title, String path) {
		this.title = title;
		this.path = path;
	}

	/**
	 * Called once per onCreate; the returned client handles link loading for that page.
	 */
	abstract WebViewClient createWebViewClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo);
		// Opaque dark bar with a white title.
		setTitleBarColor(0xff212028);
		setMiddleTitle(title, 0xFFFFFFFF);
		setLeftSecondIcon(R.mipmap.icon_back_white);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl(AppConfig.baseUrl + path);// 载入网页
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(createWebViewClient()); // 网页在本WebView中打开
	}

	@Override
	protected void onResume() {
		super.onResume();
		/** 展示页面的时长*/
		TCAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		/** 展示页面的时长*/
		TCAgent.onPause(this);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		// left_second_btn is the back icon set in onCreate; BaseActivity sees the click first
		// through super.
		case R.id.left_second_btn:
			finish();
			break;
		}
	}
}
