/*
 * Handles the change-password reply for ForgotPswEnterNewPswActivity once the ApiResponseHandler
 * base has processed it. A reply carrying opState calls onPasswordChanged when the value is true,
 * or showFieldErrors with the whole JSON when it is false.
 */
package com.dratelor.kkyouxi;

import android.util.Log;
import android.widget.Toast;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ForgotPswNewPswHandler extends ApiResponseHandler{

	final ForgotPswEnterNewPswActivity activity;
	
	ForgotPswNewPswHandler(ForgotPswEnterNewPswActivity activity,
			String url, RequestParams progress) {
		super(url, progress);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int arg0, Header[] arg1, JSONObject arg2) {
		
		super.onSuccess(arg0, arg1, arg2);
		
		// Replies without opState (needLogin, serviceMaintain) are left to the base class.
		if (arg2.has("opState")) {
			Log.i("mm", "修改密码返回数据:" + arg2.toString());
			

			// If opState is not a boolean, getBoolean throws JSONException; it is only printed,
			// and neither activity callback runs.
			try {
				boolean opState = arg2.getBoolean("opState");
				if (opState) {
					activity.onPasswordChanged();
				} else {
					activity.showFieldErrors(arg2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
	}
	
	@Override
	public void onFailure(int arg0, Header[] arg1, String arg2, Throwable arg3) {
		// Network or HTTP failures show a short toast before the base class handles them.
		Toast.makeText(activity.getApplicationContext(),
				"操作失败，请稍后重试", Toast.LENGTH_SHORT).show();
		super.onFailure(arg0, arg1, arg2, arg3);
	}
}
