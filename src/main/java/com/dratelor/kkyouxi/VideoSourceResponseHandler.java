/*
 * Turns the video source response into a message for the player handler. A request failure posts
 * code 13. A success with the inherited mShoulContinue flag set posts code 1 with the JSON for
 * parseVideoUrl. Otherwise code 21 carries error text for the handler's source-error dialog.
 */
package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class VideoSourceResponseHandler extends ApiResponseHandler {
    final VideoPlayerActivity activity;

    VideoSourceResponseHandler(VideoPlayerActivity playerActivity, String s, RequestParams params) {
        super(s, params);
        activity = playerActivity;
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
    	Logger.logInfoWithTag(activity.TAG, (new StringBuilder("onFailure response=")).append(s).toString());
        super.onFailure(i, headers, s, throwable);
        activity.playerHandler.sendEmptyMessage(13);
    }

    @Override
    public void onSuccess(int i, Header[] headers, JSONObject response) {
        super.onSuccess(i, headers, response);
        // The response is logged before the flag check, so every successful response is logged,
        // including ones that carry an error.
        Logger.logInfoWithTag(activity.TAG, (new StringBuilder("onSuccess  JSONObject response =")).append(response.toString()).toString());
        if (mShoulContinue) {
            Message message = new Message();
            message.obj = response;
            message.what = 1;
            activity.playerHandler.sendMessage(message);
        } else if (response.has("error_info")) {
            Message message = activity.playerHandler.obtainMessage();
            message.what = 21;
            try {
                message.obj = response.getString("error_info");
                activity.playerHandler.sendMessage(message);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Message fallbackMessage = activity.playerHandler.obtainMessage();
            fallbackMessage.what = 21;
            fallbackMessage.obj = "视频源异常";
            activity.playerHandler.sendMessage(fallbackMessage);
            return;
        } else {
            Message message = activity.playerHandler.obtainMessage();
            message.what = 21;
            message.obj = "视频源异常";
            activity.playerHandler.sendMessage(message);
            return;
        }
    }
}
