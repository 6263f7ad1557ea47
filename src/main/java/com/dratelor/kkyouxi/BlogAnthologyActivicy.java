/*
 * Hosts a BlogAnthologyWidget inside the screen's root RelativeLayout, built from the "blogUid",
 * "bokeName" and "TitleName" strings of the launching Intent. onCreate reads the extras and builds
 * the widget before calling initImageLoader, which sets up the title bar and then calls
 * hideBackBar on that widget. The title's back button closes the screen with a slide animation.
 * Resume and pause are reported to TCAgent.
 */
package com.dratelor.kkyouxi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dratelor.kkyouxi.adapter.VideoCardAdapter;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.widget.BlogAnthologyWidget;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class BlogAnthologyActivicy extends BaseActivity{
	private static final String TAG = "BlogAnthologyActivicy";
	private BlogAnthologyWidget widget;
	private VideoCardAdapter adapter;
	private ArrayList<Video> videos = new ArrayList<Video>();
	private RelativeLayout layout;
	private String blogUid;
	private String bokeName;
	private String titleName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_blog_anthology);
		layout=(RelativeLayout)findViewById(R.id.blog_anthology_llt);
		blogUid = getIntent().getStringExtra("blogUid");
		bokeName = getIntent().getStringExtra("bokeName");
		titleName = getIntent().getStringExtra("TitleName");
		Log.e(TAG, "blogUid:"+blogUid+",titleName:"+titleName);
		// Extras missing from the Intent arrive here as null and are passed on unchanged.
		widget=new BlogAnthologyWidget(layout,this, blogUid,false,titleName,bokeName);
		initImageLoader();
	}
    private void initImageLoader() {
    	setLeftSecondIcon(R.mipmap.icon_back);
    	setMiddleTitle(titleName, 0);
    	// Depends on widget having been assigned in onCreate; calling this earlier would
    	// dereference null.
    	widget.hideBackBar();
	}
    @Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.left_second_btn:
			this.finish();
			// Called right after finish so the exit uses left_in/right_out in place of the default
			// transition.
			overridePendingTransition(R.anim.left_in, R.anim.right_out);
			break;
		default:
			break;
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
