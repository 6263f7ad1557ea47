/*
 * Handles the get-video-ad reply. With the inherited mShoulContinue flag set and a JSON status of
 * 0, it parses the response into an AdVideoEntity, stores it in the caller's Message obj, and
 * sends that Message through the Handler. A missing status key, a non-zero status, a
 * JSONException, or either failure callback sends an empty message with code -1 instead.
 */
package com.dratelor.kkyouxi.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.entity.AdVideoEntity;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

final class GetVideoAdCallback extends ApiResponseHandler {

    final Handler handler;
    final Message gameAdEntityMessage;

    GetVideoAdCallback(String usageName, RequestParams mApiHttpClient, Message gameAdEntityMessage, Handler serialViewHandler) {
        super(usageName, mApiHttpClient);
        this.gameAdEntityMessage = gameAdEntityMessage;
        this.handler = serialViewHandler;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);

        // Returning early sends nothing at all when mShoulContinue is false.
        if (!mShoulContinue) return;

        Logger.logInfoWithTag(AdHelper.TAG, "GET_VIDEO_AD,请求成功:" + response);

        if (!response.toString().contains(AppConfig.statusKey)) {
            handler.sendEmptyMessage(-1);
            return;
        }

        try {
            if (response.getInt(AppConfig.statusKey) == 0) {
                // The entity is built from the full response text, status field included.
                AdVideoEntity ade = AdVideoEntity.constructFromJson(response.toString());
                gameAdEntityMessage.obj = ade;
                handler.sendMessage(gameAdEntityMessage);
            } else {
                handler.sendEmptyMessage(-1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(-1);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.e(AdHelper.TAG, "GET_VIDEO_AD,请求失败1:" + errorResponse);
        Log.e(AdHelper.TAG, "GET_VIDEO_AD,请求失败1:" + throwable.toString());
        handler.sendEmptyMessage(-1);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.e(AdHelper.TAG, "GET_VIDEO_AD,请求失败2:" + responseString);
        Log.e(AdHelper.TAG, "GET_VIDEO_AD,请求失败2:" + throwable.toString());
        handler.sendEmptyMessage(-1);
    }
}
