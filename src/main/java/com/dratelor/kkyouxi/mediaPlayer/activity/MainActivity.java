/*
 * Fills the window with a DanmakuView created in code without attributes, then calls its h() right
 * after setContentView.
 */
package com.dratelor.kkyouxi.mediaPlayer.activity;

import android.app.Activity;
import android.os.Bundle;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕演示页，由 FileListActivity 的 danmakuActivityClick 打开：全屏的弹幕控件，打开后即开始播放
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DanmakuView danmakuView = new DanmakuView(this, null);
		setContentView(danmakuView);
		danmakuView.h();
	}
}
