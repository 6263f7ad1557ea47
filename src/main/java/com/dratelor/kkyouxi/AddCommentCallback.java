/*
 * Turns login and request failures reported through ApiResponseHandler.RequestFailListener into
 * messages on the activity's handler, so the activity reacts to them in its own message handling.
 */
package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.Logger;

import org.json.JSONObject;

class AddCommentCallback implements ApiResponseHandler.RequestFailListener {
	final AddCommentEditActivity activity;

	AddCommentCallback(AddCommentEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loginFaild() {
		Message msg = new Message();
		// The handler receives 3 for a login failure and 2 for a failed request.
		msg.what = 3;
		activity.handler.sendMessage(msg);
	}

	@Override
	public void requestFaild(JSONObject errorResponse) {
		Logger.logInfo(" 请求失败:" + errorResponse);
		Message msg = new Message();
		msg.what = 2;
		activity.handler.sendMessage(msg);
	}
}
