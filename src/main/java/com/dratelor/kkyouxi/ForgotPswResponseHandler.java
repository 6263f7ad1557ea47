/*
 * Handles the reply to the reset-password email check. If mShoulContinue holds after the base
 * processing, the activity moves on to the verification code step. Otherwise its field errors are
 * shown. Failures are only logged, and the base failure handling is not called.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class ForgotPswResponseHandler extends ApiResponseHandler
{
	final ForgotPswEnterEmailActivity activity;
	
	ForgotPswResponseHandler(ForgotPswEnterEmailActivity activity, String action, 
			com.loopj.android.http.RequestParams requestHandle)
	{
		super(action, requestHandle);
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject)
	{
		super.onSuccess(statusCode, headers, jsonObject);
		if (mShoulContinue)
        {
			Log.i("mm","重置密码邮箱正确"+jsonObject.toString());
			//进入输入验证码界面						
			activity.navigateToVerifyCode();
        } else {
            // showFieldErrors declares JSONException, which is printed here and not shown to the
            // user.
            try
			{
				activity.showFieldErrors(jsonObject);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers,String responseBody, Throwable errors)
	{
		Log.i("mm","重置密码邮箱错误"+errors.getMessage());
	}
}
