/*
 * Shows a web page in a WebView, in one of two modes chosen by the "RYPE" extra. For "recommend",
 * it takes the URL from the "URL" extra, uses that URL as the title, adds a back icon and starts a
 * background thread that is given this activity. In any other case, or when the extra is missing,
 * it loads a fixed page at once and attaches the sliding menu.
 */
package com.dratelor.kkyouxi;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.widget.MySlidingMenu;
import com.tendcloud.tenddata.TCAgent;

public class SlidingMenuBoKePlanActivicy extends BaseActivity {
	
	private static final String logTag ="SMenuBoKePlanActivicy";
	
	private static final int PAGE_SIZE=10;
	
	WebView webView;
	String url;
	private WebSettings webSettings;
	/**
	 * Built once with the activity. A Thread can start only once, so onCreate is the only place
	 * that starts it.
	 */
	private Thread loadThread = new LoadUrlThread(this);
	Handler handler=new UrlLoadHandler(this);
	private String pageType;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sm_bokeplan);
			
		webView=(WebView)findViewById(R.id.bokeplan_webview);
		webView.setWebViewClient(new PlanWebViewClient());
		webSettings = webView.getSettings();
	    // Fits wide pages to the screen, turns on JavaScript and allows pinch and built-in zoom.
	    webSettings.setUseWideViewPort(true);
	    webSettings.setLoadWithOverviewMode(true);
	    webSettings.setJavaScriptEnabled(true);
	    webSettings.setBuiltInZoomControls(true); 
	    webSettings.setSupportZoom(true); 
	    pageType = getIntent().getStringExtra("RYPE");

		
		// The null check comes first, so a missing extra falls through to the fixed page.
		if(pageType!=null&&pageType.equals("recommend")){
			url=getIntent().getStringExtra("URL");
			setLeftSecondIcon(R.mipmap.icon_back);
			setMiddleTitle(url,0xFF404040);
			loadThread.start();
		}else{
			webView.loadUrl("http://gamevideo.example/front_page/boke_recruit.jsp");
		}
		// This is the exact opposite of the earlier test, so only the non-recommend mode gets the
		// sliding menu.
		if(pageType == null || !pageType.equals("recommend")){
			if (slidingMenu != null) {
				slidingMenu.closeMenu();
			}
			AppConfig.currentPageName="BoKePlanActivicy";
			slidingMenu = new MySlidingMenu(this);	
		}
		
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
	
	private class PlanWebViewClient extends WebViewClient{
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load clicked links itself, not in an outside
			// browser.
			return false;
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

}
