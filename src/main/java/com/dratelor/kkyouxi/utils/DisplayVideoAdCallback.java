/*
 * Converts the reply to a display-video-ad request into a Handler message. When the inherited
 * mShoulContinue flag holds and the JSON status field is 0, the caller-supplied
 * adVideoEntityMessage is sent. Any other success path, a JSONException, or a request failure
 * sends an empty message with code -3. The Handler and the Message both come from the constructor
 * and are only read here.
 */
package com.dratelor.kkyouxi.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class DisplayVideoAdCallback extends ApiResponseHandler {

    final Message adVideoEntityMessage;
    final Handler handler;

    DisplayVideoAdCallback(String usageName, RequestParams mApiHttpClient, Message adVideoEntityMessage, Handler serialViewHandler) {
        super(usageName, mApiHttpClient);
        this.adVideoEntityMessage = adVideoEntityMessage;
        this.handler = serialViewHandler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        if (mShoulContinue) {
            Logger.logInfoWithTag(AdHelper.TAG, "DISPLAY_VIDEO_AD,请求成功:" + response);

            // This contains check searches the JSON text as a whole; a missing or non-numeric
            // top-level status still reaches the JSONException branch and sends -3.
            if (response.toString().contains(AppConfig.statusKey)) {
                try {
                    if (response.getInt(AppConfig.statusKey) == 0) {
                        if (response.toString().contains(AppConfig.statusKey)) {
                            if (response.getInt(AppConfig.statusKey) == 0) {
                                // With a null adVideoEntityMessage, a status of 0 sends nothing at
                                // all, not even -3.
                                if (adVideoEntityMessage != null)
                                    handler.sendMessage(adVideoEntityMessage);
                            } else {
                                handler.sendEmptyMessage(-3);
                            }
                        } else {
                            handler.sendEmptyMessage(-3);
                        }
                    } else {
                        handler.sendEmptyMessage(-3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(-3);
                }
            } else {
                handler.sendEmptyMessage(-3);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.e(AdHelper.TAG, "display_video_ad,请求失败:" + errorResponse);
        handler.sendEmptyMessage(-3);
    }
}
