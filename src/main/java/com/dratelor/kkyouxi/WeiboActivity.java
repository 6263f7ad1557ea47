/*
 * Screen that shows the official Weibo page in a WebView under a dark title bar with a white back
 * icon. The back button finishes the activity, and onResume and onPause report page time to
 * TCAgent.
 */
package com.dratelor.kkyouxi;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.tendcloud.tenddata.TCAgent;

public class WeiboActivity extends BaseActivity {
	/**
	 * 页面布局
	 */
	private WebView webView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo);
		setTitleBarColor(0xff212028);
		setMiddleTitle("官方微博", 0xFFFFFFFF);
		setLeftSecondIcon(R.mipmap.icon_back_white);
		webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl("http://weibo.com/u/1234567890?topnav=1&wvr=6&topsug=1");// 载入网页
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WeiboWebViewClient(this)); // 覆盖WebView默认使用第三方或系统默认浏览器打开网页的行为，使网页用WebView打开
		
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
		// BaseActivity.onClick runs first; only left_second_btn is handled here.
		switch (view.getId()) {
		case R.id.left_second_btn:
			finish();
			break;
		}
	}
	

}
