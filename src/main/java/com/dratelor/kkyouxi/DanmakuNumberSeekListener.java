/*
 * Drives the maximum danmaku count slider. The label shows the progress with a unit label, or the
 * unlimited label above a threshold. Touching the bar flags a change, and releasing it stores the
 * raw progress.
 */
package com.dratelor.kkyouxi;

import android.widget.SeekBar;

import com.dratelor.kkyouxi.utils.AppConfig;

class DanmakuNumberSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final DanmakuDefaultSettingActivity activity;
	
	DanmakuNumberSeekListener(DanmakuDefaultSettingActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		activity.maxDanmakuNumberText.setText(progress + AppConfig.unitCountLabel);
		// The count text is set first and then overwritten, so any progress strictly above the
		// threshold shows the unlimited label. The stored value is still the raw progress, not a
		// special unlimited value.
		if(progress > AppConfig.thresholdPercent){
			activity.maxDanmakuNumberText.setText(AppConfig.unlimitedLabel);
		}
	}

   	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		activity.changed = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// 最大弹幕数
		activity.setting.setMaxDanmakuNumber(seekBar.getProgress());
	}
}
