/*
 * Turns a video source response into a player message. A success with the inherited mShoulContinue
 * flag set posts code 1 with the JSON, which the handler passes to parseVideoUrl as text. A
 * failure, or a success with the flag cleared, posts code 13.
 */
package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

class ReParseResponseHandler extends ApiResponseHandler {
    final VideoPlayerActivity activity;

    ReParseResponseHandler(VideoPlayerActivity playerActivity, String s, RequestParams params) {
        super(s, params);
        activity = playerActivity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        Logger.logInfoWithTag(activity.TAG, (new StringBuilder("onFailure+")).append(throwable.toString()).toString());
        super.onFailure(i, headers, s, throwable);
        activity.playerHandler.sendEmptyMessage(13);
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        super.onSuccess(i, headers, response);
        // The handler reads code 13 by checking reparsingIos: when it is set, the handler shows
        // the unloaded state; otherwise it calls reparseIosVideo.
        if (mShoulContinue) {
            Logger.logInfoWithTag(activity.TAG, (new StringBuilder("onSuccess reParserIOSVideoSource  JSONObject response =")).append(response.toString()).toString());
            Message message = new Message();
            message.obj = response;
            message.what = 1;
            activity.playerHandler.sendMessage(message);
            return;
        } else {
            activity.playerHandler.sendEmptyMessage(13);
            return;
        }
    }
}
