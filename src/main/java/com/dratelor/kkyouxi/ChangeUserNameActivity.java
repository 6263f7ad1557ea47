/*
 * Lets the user rename the account. The title's save action runs initImageLoader, which compares
 * the entered text with the static UserInfo.userName and, if it differs, sends it as "name"
 * through ApiClient.getAsync to a ChangeUserNameResponseHandler that holds this activity.
 * onChangeSuccess and showFieldErrors are the package-visible methods for the two outcomes: store
 * the new name and close, or show the server's field errors.
 */
package com.dratelor.kkyouxi;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.widget.NoticeDialog;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeUserNameActivity extends BaseActivity{
	private EditText nameEditText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_user_name);
		nameEditText=(EditText)findViewById(R.id.userNameEditText);
		setMiddleTitle("用户名", -12566464);
		setLeftSecondText("关闭");
		setRightText("保存", 0);
		showLineImage();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_second_btn:
			this.finish();
			break;
		case R.id.title_right_tv:
			initImageLoader();
			break;
		default:
			break;
		}
		// The base handler runs after the local switch, so it still sees every click, including
		// one that has just called finish.
		super.onClick(v);
	}
	private void initImageLoader() {
		// An unchanged name is rejected locally with a toast and no request is sent. Empty text is
		// not checked here, so it reaches the server unless the current name is also empty.
		if(nameEditText.getText().toString().equals(UserInfo.userName)){
			Toast.makeText(getApplicationContext(), "不能和当前用户名相同", Toast.LENGTH_SHORT).show();
			}else{
		RequestParams p=new RequestParams();
		p.put("name", nameEditText.getText().toString());
		// The loading view is shown before the request starts; this file never hides it.
		getLoadingView().show();
		ApiClient.getAsync("http://app.videohub.example/user/change_name", p, new ChangeUserNameResponseHandler(this, "http://app.videohub.example/user/change_name", p));
		}
	}
	/**
	 * The loop bound comes from length(), so next() is called exactly once per key. Only the first
	 * message of each field's array is used, and each field opens its own NoticeDialog, so two
	 * failing fields stack two dialogs. A JSONException is printed, and any fields not yet shown
	 * are skipped.
	 */
	void showFieldErrors(JSONObject object) {
		try {
			Log.i("mm", "修改失败");
			JSONObject fieldErrors = object.getJSONObject("fieldErrors");
			Iterator<String> errorFields = fieldErrors.keys();
			String oneErrorField = "";
			String errorValue = "";
			int total = fieldErrors.length();
			for (int i = 0; i < total; i++) {
				oneErrorField = errorFields.next();	
				errorValue = fieldErrors.getJSONArray(oneErrorField)
						.getString(0);
				Log.i("mm", "错误信息："+errorValue);
				NoticeDialog dialog=new NoticeDialog(this);	
				dialog.setTitle("修改失败");
				dialog.setContent(errorValue);
				dialog.setBtn("确定", new ChangeUserNameDismissListener(this, dialog));
				dialog.show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	void onChangeSuccess(JSONObject obj) {
		Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
		// Writes the shared static name, so other screens that read UserInfo.userName see the new
		// value.
		UserInfo.userName=nameEditText.getText().toString();
		this.finish();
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
