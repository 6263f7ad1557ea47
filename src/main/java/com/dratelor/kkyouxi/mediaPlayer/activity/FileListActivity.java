/*
 * Activity whose click handlers show NoticeDialog variants, open other activities and send a
 * hot-comments request. The dialog handlers differ only in their buttons: none, one "确定" button,
 * or a "是"/"否" pair. Each handler is public, returns void and takes a View, the signature
 * Android's layout onClick attribute requires.
 */
package com.dratelor.kkyouxi.mediaPlayer.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;

import com.dratelor.kkyouxi.DanmakuDefaultSettingActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.VideoDefinitionSettingActiity;
import com.dratelor.kkyouxi.entity.AdVideoEntity;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.widget.NoticeDialog;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

public class FileListActivity extends Activity {

	public static final int STATE_ONE = 1;
	public static final int STATE_TWO = 2;
	public static final int STATE_THREE = 3;
	public static final int STATE_FOUR = 4;

	AdVideoEntity adVideo;

	/**
	 * The handler is built with a reference to this activity.
	 */
	Handler handler = new FileListHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filelist);
	}

	public void Btn3OnClick(View v) {
		new NoticeDialog(this).show();
	}
	
	public void letvClick(View v)
	{
		NoticeDialog test = new NoticeDialog(this);
		test.setTitle("版本公告");
		test.setContent("版本更新版本更新版本更新版本更新版本更新"
				+ "版本更新版本更新版本更新版本更新版本更新版本更新"
				+ "版本更新版本更新版本更新版本更新版本更新版本更新");
		test.show();
	}
	
	public void pptvClick(View v)
	{
		// Declared final so the anonymous listener can capture it and dismiss this same dialog.
		final NoticeDialog test = new NoticeDialog(this);
		test.setTitle("版本公告");
		test.setContent("版本更新版本更新版本更新版本更新版本更新"
				+ "版本更新版本更新版本更新版本更新版本更新版本更新"
				+ "版本更新版本更新版本更新版本更新版本更新版本更新");
		test.setBtn("确定", new OnClickListener() {
					@Override
					public void onClick(View v) {
						test.dismiss();
					}
				});

		test.show();
	}
	
	
	public void aiqiyiClick(View v)
	{
		final NoticeDialog test1 = new NoticeDialog(this);
		test1.setTitle("版本公告");
		test1.setContent("版本更新版本更新版本更新版本更新版本更新"
				+ "版本更新版本更新版本更新版本更新版本更新版本更新"
				+ "版本更新版本更新版本更新版本更新版本更新版本更新");
		// Both buttons only dismiss the dialog, so the choice has no other effect.
		test1.setBtn("是", new OnClickListener() {
					@Override
					public void onClick(View v) {
						test1.dismiss();
					}
				},"否", new OnClickListener() {
					@Override
					public void onClick(View v) {
						test1.dismiss();
					}
				});

		test1.show();
	}
	
	
	public void danmakuActivityClick(View v)
	{
		// The unqualified MainActivity is not imported, so it resolves to the class in this
		// activity package, unlike the fully qualified one in mainActivityClick.
		startActivity(new Intent(this, MainActivity.class));
	}
	
	public void mainActivityClick(View v)
	{
		startActivity(new Intent(this, com.dratelor.kkyouxi.MainActivity.class));
	}
	
	public void danmakuDefaultSettingActivityClick(View v)
	{
		startActivity(new Intent(this, DanmakuDefaultSettingActivity.class));
	}
	
	public void videoDefinitionSettingActiityClick(View v)
	{
		startActivity(new Intent(this, VideoDefinitionSettingActiity.class));
	}
	
	public void videoCommentClick(View v)
	{
		// Sends page 0 for video uid 4, and pageKey becomes "countPerPage10" because the int is
		// appended to the string.
		RequestParams params = new RequestParams();
		params.put("pageIndex", 0);
		params.put(AppConfig.videoUidKey, 4);
		params.put("pageKey", "countPerPage" + 10);
		// The host is joined with AppConfig.hotVideoCommentsPath, and ApiClient.getAsync sends the
		// request with these params.
		ApiClient.getAsync("http://videos.example"
				+ AppConfig.hotVideoCommentsPath, params, new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
							
						}
				});
	}
}
