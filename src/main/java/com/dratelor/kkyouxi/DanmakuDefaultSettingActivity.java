/*
 * Edits the default danmaku settings. initImageLoader loads a VideoDefaultSettingEntity from
 * VideoDataManager, shows its max count, show time and opacity both as text and as SeekBar
 * positions, then attaches three listeners that each hold this activity. The listeners share the
 * setting object and the changed flag. onPause saves the setting only when changed is set, then
 * clears the flag so a later pause does not save it again. Leaving through the title's left button
 * or the back key sets result 1013 before finish, and the pause that follows saves any pending
 * edits.
 */
package com.dratelor.kkyouxi;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratelor.kkyouxi.entity.VideoDefaultSettingEntity;
import com.dratelor.kkyouxi.orm.dao.manager.VideoDataManager;
import com.dratelor.kkyouxi.utils.AppConfig;

public class DanmakuDefaultSettingActivity extends BaseActivity{
	String TAG=DanmakuDefaultSettingActivity.class.toString();
	VideoDefaultSettingEntity setting;
	private SeekBar maxDanmakuSeekBar;
	private SeekBar passScreenTimeSeekBar;
	private SeekBar diaphaneitySeekBar;
	/**
	 * Package-visible so the seek listeners can mark an edit; only onPause reads and resets it.
	 */
	boolean changed=false;
	TextView maxDanmakuNumberText;
	TextView passScreenTimeText;
	TextView diaphaneityText;
	/**
	 * The listeners are built during field initialisation, before onCreate. The views and setting
	 * they work with exist only once initImageLoader has run.
	 */
	private SeekBar.OnSeekBarChangeListener maxDanmakuListener=new DanmakuNumberSeekListener(this);
	private SeekBar.OnSeekBarChangeListener passScreenTimeListener=new DanmakuShowTimeSeekListener(this);
	private SeekBar.OnSeekBarChangeListener diaphaneityListener=new DanmakuDiaphaneitySeekListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_danmaku_default_setting);
		initImageLoader();
	}
	@Override
	protected void onPause() {
		super.onPause();
		//实现弹幕设置的保存
		if(changed){
			VideoDataManager.saveDefaultSetting(setting);
			changed=false;
		}
	}
	private void initImageLoader() {
		setTitleBarColor(getResources().getColor(R.color.smenu_background));
		setMiddleTitle("弹幕设置", getResources().getColor(R.color.white));
		setRightText("", 0);
		setLeftIcon(R.mipmap.icon_back_white);
		setting=VideoDataManager.getDefaultSetting();
		//获取子控件，用于更改字段值
		maxDanmakuNumberText=(TextView)findViewById(R.id.danmak_unumber_text);
		passScreenTimeText=(TextView)findViewById(R.id.danmaku_pass_screen_time_text);
		diaphaneityText=(TextView)findViewById(R.id.danmaku_diaphaneity_set_text);
		
		maxDanmakuSeekBar=(SeekBar)findViewById(R.id.max_danmaku_number_seekbar);
		passScreenTimeSeekBar=(SeekBar)findViewById(R.id.danmaku_pass_screen_time_seekbar);
		diaphaneitySeekBar=(SeekBar)findViewById(R.id.danmaku_diaphaneity_set_seekbar);
		
		// The text is first set to the count plus its unit label. Any value above
		// AppConfig.thresholdPercent then overwrites it with the unlimited label alone.
		maxDanmakuNumberText.setText(setting.getMaxDanmakuNumber()+AppConfig.unitCountLabel);
		if(setting.getMaxDanmakuNumber()>AppConfig.thresholdPercent)
			maxDanmakuNumberText.setText(AppConfig.unlimitedLabel);
		passScreenTimeText.setText(setting.getDanmukuShowTime()+AppConfig.unitSecondLabel);
		diaphaneityText.setText(setting.getDanmukuDiaphaneity()+AppConfig.percentSign);
		
		maxDanmakuSeekBar.setProgress(setting.getMaxDanmakuNumber());
		// The show time is scaled by 10 for the SeekBar, so 2.5 s becomes progress 25. The cast
		// drops anything finer than a tenth.
		passScreenTimeSeekBar.setProgress((int) (setting.getDanmukuShowTime()*10));
		diaphaneitySeekBar.setProgress(setting.getDanmukuDiaphaneity());
		//设置监听器
		maxDanmakuSeekBar.setOnSeekBarChangeListener(this.maxDanmakuListener);
		passScreenTimeSeekBar.setOnSeekBarChangeListener(this.passScreenTimeListener);
		diaphaneitySeekBar.setOnSeekBarChangeListener(this.diaphaneityListener);
	}
	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.title_left_btn:
			// Uses the same result code as the back-key path, so the caller gets one code
			// whichever way the screen is left.
			setResult(1013);
			finish();
			break;
		default:
			break;
		}
	}
	/*
	 * 点击回退键时如何处理
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of keyCode 4 is consumed here. Every other key goes to the default
		// handling.
		if (keyCode==4 && event.getAction()==KeyEvent.ACTION_DOWN){
		   	setResult(1013);
		   	this.finish();
			return true;
		  }
		return super.onKeyDown(keyCode, event);
	}	
}
