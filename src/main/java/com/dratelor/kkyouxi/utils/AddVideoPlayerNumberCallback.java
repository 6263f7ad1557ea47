/*
 * Handles the reply to the addVideoPlayerNumber request by deferring to ApiResponseHandler for
 * both outcomes and then only logging under AdHelper's tag; no Handler is notified.
 */
package com.dratelor.kkyouxi.utils;

import android.util.Log;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

final class AddVideoPlayerNumberCallback extends ApiResponseHandler {

    AddVideoPlayerNumberCallback(String usageName, RequestParams mApiHttpClient) {
        super(usageName, mApiHttpClient);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.i(AdHelper.TAG, "addVideoPlayerNumber,请求成功: " + response);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        // Unlike the success log, this one omits the error response body.
        Log.i(AdHelper.TAG, "addVideoPlayerNumber,请求失败:");
    }
}
