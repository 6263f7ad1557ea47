/*
 * After a resend-code reply passes the base ApiResponseHandler checks, switches
 * ForgotPswEnterVerifyCodeActivity into countdown mode. The countdown text appears showing "59",
 * the resend text replaces the button, countdown is set to 60, and countdownTask is scheduled one
 * second later.
 */
package com.dratelor.kkyouxi;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

class ResendCodeHandler extends ApiResponseHandler {
	final ForgotPswEnterVerifyCodeActivity activity;

	ResendCodeHandler(ForgotPswEnterVerifyCodeActivity activity, String url, RequestParams progress) {
		super(url, progress);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {

		super.onSuccess(arg0, arg1, arg2);
		
		if (mShoulContinue) {
			
			Log.i("mm", "重新发送验证码返回数据：" + arg2.toString());

			activity.countdownText.setVisibility(View.VISIBLE);
			activity.countdownText.setText("59");

			activity.resendText.setVisibility(View.VISIBLE);
			activity.resendButton.setVisibility(View.INVISIBLE);

			activity.countdown = 60;
			activity.handler.postDelayed(activity.countdownTask, 1000L);

		}

	}

	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		// A failure shows a short toast, and the resend button stays as it was.
		Toast.makeText(activity.getApplicationContext(),
				"发送失败，请稍后重试", Toast.LENGTH_SHORT).show();
		super.onFailure(arg0, arg1, arg2, arg3);
	}
}
