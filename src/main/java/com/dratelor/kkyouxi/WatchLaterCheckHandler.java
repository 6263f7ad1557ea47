/*
 * After the base ApiResponseHandler accepts a response, sets the push-message flag for one adapter
 * position to the value chosen when the request was made. A failure gets only the inherited base
 * handling.
 */
package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class WatchLaterCheckHandler extends ApiResponseHandler {
	final WatchLaterColloctionActivicy.VideoCollectionAdapter callback;
	/**
	 * The row index and the new value are captured at construction and passed unchanged to
	 * setReceivePushMsg.
	 */
	final int position;
	final boolean flag;
	
	WatchLaterCheckHandler(
			WatchLaterColloctionActivicy.VideoCollectionAdapter callback,
			String tag, com.loopj.android.http.RequestParams params, int position,
			boolean flag) {
		super(tag, params);
		this.callback = callback;
		this.position = position;
		this.flag = flag;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
		super.onSuccess(statusCode, headers, response);
		if (mShoulContinue) {
			callback.setReceivePushMsg(position, flag);
		}
	}
}
