/*
 * Handles the reply to a change-user-name request for ChangeUserNameActivity. The loading view is
 * closed on both success and failure. A success is sent either to the activity's success handler
 * or to its field-error display, depending on the inherited mShoulContinue flag.
 */
package com.dratelor.kkyouxi;

import android.widget.Toast;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class ChangeUserNameResponseHandler extends ApiResponseHandler
{
	final ChangeUserNameActivity activity;
	
	ChangeUserNameResponseHandler(ChangeUserNameActivity activity,
			String logName, com.loopj.android.http.RequestParams mLogClient)
	{
		super(logName, mLogClient);
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject json)
	{
		// The base class runs before the inherited flag is read below.
		super.onSuccess(statusCode, headers, json);
		activity.getLoadingView().dismiss();
		if (mShoulContinue)
		{
			activity.onChangeSuccess(json);
		} else {
			activity.showFieldErrors(json);
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] header, String responseBody,
			Throwable error)
	{
		// The toast uses the application instance rather than the activity. The loading view is
		// closed before the base failure handling runs.
		Toast.makeText(KuaiKanApplication.getInstance(), "操作失败,稍后再试", Toast.LENGTH_SHORT).show();
		activity.getLoadingView().dismiss();
		super.onFailure(statusCode, header, responseBody, error);
	}
}
