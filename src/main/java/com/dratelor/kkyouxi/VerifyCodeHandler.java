/*
 * Handles the verify-code reply. When the ApiResponseHandler base lets processing continue, the
 * code is accepted and ForgotPswEnterNewPswActivity opens. Otherwise the reply goes to
 * showFieldErrors. Network failures only show a toast.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VerifyCodeHandler extends ApiResponseHandler {
	final ForgotPswEnterVerifyCodeActivity activity;

	VerifyCodeHandler(ForgotPswEnterVerifyCodeActivity activity, String url, RequestParams progress) {
		super(url, progress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {

		super.onSuccess(arg0, arg1, arg2);
		if (mShoulContinue) {
			System.out.println("验证码正确");
			//验证码正确进入输入新密码界面
			Intent intent = new Intent(activity,
					ForgotPswEnterNewPswActivity.class);

			activity.startActivity(intent);

			Log.i("mm", "发送验证码返回数据：" + arg2.toString());
		} else {
			// This branch runs whenever mShoulContinue is false, whatever the base class's reason;
			// a JSONException from showFieldErrors is only printed.
			try {
				activity.showFieldErrors(arg2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		Toast.makeText(activity.getApplicationContext(),
				"发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
		super.onFailure(arg0, arg1, arg2, arg3);
	}
}
