/*
 * Turns the reply to a click-video-ad request into a message for an Android Handler. The prepared
 * Message is sent only when the inherited mShoulContinue flag holds and the JSON status field
 * equals 0. Every other success path, a JSONException, or a request failure sends an empty message
 * with code -2 instead. Both the Handler and the Message come from the caller through the
 * constructor.
 */
package com.dratelor.kkyouxi.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class ClickVideoAdCallback extends ApiResponseHandler {

    final Message message;
    final Handler handler;

    ClickVideoAdCallback(String usageName, RequestParams mApiHttpClient, Handler handler, Message message) {
        super(usageName, mApiHttpClient);
        this.handler = handler;
        this.message = message;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        // When mShoulContinue is false, neither the prepared message nor -2 is posted.
        if (mShoulContinue) {
            Logger.logInfoWithTag(AdHelper.TAG, "CLICK_VIDEO_AD,请求成功:" + response);

            // This is a plain text search over the whole JSON, so a key nested deeper also passes;
            // getInt then reads only the top-level field and throws JSONException if it is absent
            // or not numeric, which ends in -2.
            if (response.toString().contains(AppConfig.statusKey)) {
                try {
                    if (response.getInt(AppConfig.statusKey) == 0) {
                        if (response.toString().contains(AppConfig.statusKey)) {
                            if (response.getInt(AppConfig.statusKey) == 0) {
                                handler.sendMessage(message);
                            } else {
                                handler.sendEmptyMessage(-2);
                            }
                        } else {
                            handler.sendEmptyMessage(-2);
                        }
                    } else {
                        handler.sendEmptyMessage(-2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-2);
                }
            } else {
                handler.sendEmptyMessage(-2);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.e(AdHelper.TAG, "click_video_ad,请求失败:" + errorResponse);
        handler.sendEmptyMessage(-2);
    }
}
