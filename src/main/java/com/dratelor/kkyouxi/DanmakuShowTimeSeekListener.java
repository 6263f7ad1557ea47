/*
 * Drives the danmaku on-screen time slider, whose bar counts tenths of a second. The label updates
 * live, touching the bar marks a change, and releasing it stores the value in seconds.
 */
package com.dratelor.kkyouxi;

import android.widget.SeekBar;

import com.dratelor.kkyouxi.utils.AppConfig;

class DanmakuShowTimeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final DanmakuDefaultSettingActivity activity;
	
	DanmakuShowTimeSeekListener(DanmakuDefaultSettingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		// Progress 35 shows as 3.5 followed by the seconds label. The same division by 10 is
		// applied when the value is stored.
		activity.passScreenTimeText.setText((progress/10.0f) + AppConfig.unitSecondLabel);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		activity.changed = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// 弹幕在屏时间
		activity.setting.setDanmukuShowTime(seekBar.getProgress()/10.0f);
	}

}
