/*
 * Response callback for the ad-position request. On success it parses the body into an
 * AdParamsEntity and sends it in the caller's Message; in every other case it posts CODE_FAILURE
 * to the Handler.
 */
package com.dratelor.kkyouxi.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.entity.AdParamsEntity;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class AdParamsHandler extends ApiResponseHandler {
	final Message message;
	final Handler handler;

	AdParamsHandler(String baseUrl, RequestParams params, Message message,
			Handler handler) {
		super(baseUrl, params);
		this.message = message;
		this.handler = handler;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
		super.onSuccess(statusCode, headers, json);
		// mShoulContinue is inherited from ApiResponseHandler; when it is false, no message of
		// either kind is sent on success.
		if (mShoulContinue) {
			Log.i(AdHelper.TAG, "GET_ADARGU,请求成功:" + json);
			// The substring test on the JSON text runs before getBoolean, so a body without the
			// key fails without an exception. A non-boolean value throws JSONException, which also
			// posts CODE_FAILURE.
			if (json.toString().contains(AppConfig.opStateKey)) {
				boolean loginSuc = false;
				try {
					loginSuc = json.getBoolean(AppConfig.opStateKey);
					if (loginSuc) {
						AdParamsEntity re = AdParamsEntity
								.constructFromJson(json.toString());
						message.obj = re;
						handler.sendMessage(message);
					} else {
						handler.sendEmptyMessage(AdHelper.CODE_FAILURE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(AdHelper.CODE_FAILURE);
				}
				
			} else {
				handler.sendEmptyMessage(AdHelper.CODE_FAILURE);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			Throwable throwable, JSONObject json) {
		super.onFailure(statusCode, headers, throwable, json);

		Log.e(AdHelper.TAG, "GET_ADARGU,请求失败:" + json);
		handler.sendEmptyMessage(AdHelper.CODE_FAILURE);
	}

}
