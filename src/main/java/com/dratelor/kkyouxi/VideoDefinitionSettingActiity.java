/*
 * Shows a screen where the user picks one of two default video definitions and saves the choice
 * when the screen is paused. The setting entity is loaded once in initView, and each selection
 * method both restyles the two rows and writes its definition into that same entity. Clicks on a
 * row also set settingChanged, which onPause checks before saving the entity through
 * VideoDataManager.
 */
package com.dratelor.kkyouxi;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.entity.VideoDefaultSettingEntity;
import com.dratelor.kkyouxi.orm.dao.manager.VideoDataManager;
import com.dratelor.kkyouxi.utils.AppConfig;

public class VideoDefinitionSettingActiity extends BaseActivity implements View.OnClickListener {

	
	private RelativeLayout maxLayout;
	private RelativeLayout normalLayout;
	private TextView normalText;
	private TextView maxText;
	private ImageView normalImage;
	private ImageView maxImage;
	private VideoDefaultSettingEntity defaultSetting;
	/**
	 * Set by either row click, even when the clicked row was already selected, so such a click
	 * still leads to a save.
	 */
	private boolean settingChanged=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_definition_setting_actiity);
		initView();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// persist the chosen definition only when the user changed it
		if(settingChanged)
		{
		VideoDataManager.saveDefaultSetting(defaultSetting);
		// Clearing the flag means a later pause saves again only if the user clicks another row
		// first.
		settingChanged=false;
		}
		
	}
	private void initView() {
		setTitleBarColor(getResources().getColor(R.color.smenu_background));
		setMiddleTitle("清晰度设置", getResources().getColor(R.color.white));
		setLeftIcon(R.mipmap.icon_back_white);
		maxLayout=(RelativeLayout)findViewById(R.id.video_definition_max_relativelayout);
		normalLayout=(RelativeLayout)findViewById(R.id.video_definition_normal_relativelayout);
		normalText=(TextView)findViewById(R.id.video_definition_normal_text);
		maxText=(TextView)findViewById(R.id.video_definition_max_text);
		normalImage=(ImageView)findViewById(R.id.video_definition_normal_image);
		maxImage=(ImageView)findViewById(R.id.video_definition_max_image);
		
		maxLayout.setOnClickListener(this);
		normalLayout.setOnClickListener(this);
		// Must load before the select calls below, since they write into this entity.
		defaultSetting=VideoDataManager.getDefaultSetting();
		// A stored value that matches neither constant leaves both rows unhighlighted and the
		// entity unchanged.
		if(defaultSetting.getDefaultDefinition().equals(AppConfig.qualityHigh))
			selectMaxDefinition();
		else if(defaultSetting.getDefaultDefinition().equals(AppConfig.qualityLow))
			selectNormalDefinition();
		
	}

	public void selectMaxDefinition() {
		maxText.setTextColor(getResources().getColor(R.color.orange));
		normalText.setTextColor(getResources().getColor(R.color.white));
		maxImage.setVisibility(View.VISIBLE);
		normalImage.setVisibility(View.GONE);
		// The entity is changed here rather than on save, so onPause saves whichever row was
		// tapped last.
		defaultSetting.setDefaultDefinition(AppConfig.qualityHigh);
		
	}
	private void selectNormalDefinition()
	{
		normalText.setTextColor(getResources().getColor(R.color.orange));
		maxText.setTextColor(getResources().getColor(R.color.white));
		maxImage.setVisibility(View.GONE);
		normalImage.setVisibility(View.VISIBLE);
		defaultSetting.setDefaultDefinition(AppConfig.qualityLow);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The title bar's back button finishes the screen, and onPause still saves any pending
		// change.
		case R.id.title_left_btn:
			finish();
			break;
		case R.id.video_definition_normal_relativelayout:
			settingChanged=true;
			selectNormalDefinition();
			break;
		case R.id.video_definition_max_relativelayout:
			settingChanged=true;
			selectMaxDefinition();
			break;
		default:
			break;
		}
	}

	
}
