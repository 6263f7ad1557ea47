/*
 * Activity that reuses the file-list layout. Its Btn3OnClick opens VideoPlayerActivity with a
 * "videoUid" extra of "1".
 */
package com.dratelor.kkyouxi.mediaPlayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.VideoPlayerActivity;

public class SettingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filelist);
	}

	public void Btn3OnClick(View v) {
		Intent intent = new Intent(this, VideoPlayerActivity.class);
		intent.putExtra("videoUid","1");
		intent.putExtra("videoUid","1");
		startActivity(intent);
	}
}
