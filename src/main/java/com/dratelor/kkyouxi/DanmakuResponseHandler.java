/*
 * Forwards a danmaku content response to the player's handler. A failure posts code 10 with the
 * response text, which the handler turns into a toast. A success posts code 3 with the JSON, which
 * the handler passes to the media controller before restarting the danmaku refresh loop.
 */
package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

class DanmakuResponseHandler extends ApiResponseHandler {
    final VideoPlayerActivity activity;

    DanmakuResponseHandler(VideoPlayerActivity playerActivity, String s, RequestParams params) {
        super(s, params);
        activity = playerActivity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        Logger.logInfoWithTag(activity.TAG, (new StringBuilder("onFailure+")).append(throwable.toString()).toString());
        Message message = activity.playerHandler.obtainMessage();
        message.obj = s;
        message.what = 10;
        activity.playerHandler.sendMessage(message);
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        super.onSuccess(i, headers, response);
        // Code 3 is posted only when the inherited mShoulContinue flag is true after
        // super.onSuccess has run; otherwise nothing is posted at all.
        if (mShoulContinue) {
            Logger.logInfoWithTag(activity.TAG, (new StringBuilder("getVideoDanmaContent response =")).append(response.toString()).toString());
            Message message = activity.playerHandler.obtainMessage();
            message.obj = response;
            message.what = 3;
            activity.playerHandler.sendMessage(message);
        }
    }
}
