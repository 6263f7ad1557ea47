package com.dratelor.kkyouxi;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.dratelor.kkyouxi.utils.AppConfig;
import com.tendcloud.tenddata.TCAgent;

/**
 * Shows the about-us page in a WebView; the back icon closes the screen.
 */
public class AboutUsActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo);
		setTitleBarColor(0xff212028);
		setMiddleTitle("关于我们", 0xFFFFFFFF);
		setLeftSecondIcon(R.mipmap.icon_back_white);
		webView = (WebView) findViewById(R.id.webView);
		webView.loadUrl(AppConfig.baseUrl + "/front_page/about_us.jsp");// 载入网页
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new AboutUsWebViewClient(this)); // 网页在本WebView中打开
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
		case R.id.left_second_btn:
			finish();
			break;
		}
	}
}
