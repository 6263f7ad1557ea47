/*
 * Reports a delete failure, whether a login failure or a request failure, the same way: the
 * loading view is hidden and a short retry toast is shown on the activity.
 */
package com.dratelor.kkyouxi;

import android.widget.Toast;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.json.JSONObject;

class WatchLaterDeleteCallback implements ApiResponseHandler.RequestFailListener {
	final WatchLaterColloctionActivicy activity;
	
	WatchLaterDeleteCallback(WatchLaterColloctionActivicy activity) {
		this.activity = activity;
	}
	
	@Override
	public void loginFaild() {
		activity.getLoadingView().dismiss();
		Toast.makeText(activity, "操作失败,请重试", Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void requestFaild(JSONObject errorResponse) {
		activity.getLoadingView().dismiss();
		Toast.makeText(activity, "操作失败,请重试", Toast.LENGTH_SHORT).show();
	}
}
