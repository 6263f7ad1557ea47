/*
 * Drives the danmaku transparency slider in DanmakuDefaultSettingActivity. The label follows the
 * progress live, and touching the bar marks the settings as changed. The value is written to the
 * setting only when the bar is released.
 */
package com.dratelor.kkyouxi;

import android.widget.SeekBar;

import com.dratelor.kkyouxi.utils.AppConfig;

class DanmakuDiaphaneitySeekListener implements SeekBar.OnSeekBarChangeListener
{
	
	final DanmakuDefaultSettingActivity activity;
	
	DanmakuDiaphaneitySeekListener(DanmakuDefaultSettingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		// Progress 60 shows as 60 followed by AppConfig.percentSign.
		activity.diaphaneityText.setText(progress + AppConfig.percentSign);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		activity.changed = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// 默认透明度
		activity.setting.setDanmukuDiaphaneity(seekBar.getProgress());
	}

}
