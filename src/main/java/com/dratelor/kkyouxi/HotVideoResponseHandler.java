/*
 * Handles the JSON reply of the hot-video request for the main activity. It first tells the
 * activity that a response arrived and then parses the body. A non-empty list fills the hot
 * adapter, updates the time label, offers the recommendation dialog and posts message 170 after
 * one second. On failure it posts message 140 after 3000 ms.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class HotVideoResponseHandler extends JsonHttpResponseHandler {
    final MainActivity activity;

    HotVideoResponseHandler(MainActivity father) {
        this.activity = father;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        Log.e("MainActivity", "getHotVideo,请求成功:" + response);
        // Called before parsing, so it runs for every successful HTTP reply, even one with opState
        // false or an empty list.
        activity.onHotVideoResponse();
        VideoEntity videoEntity = VideoEntity
                .constructFromJson(response.toString());
        if (videoEntity.opState && videoEntity.hotVideoList != null
                && videoEntity.hotVideoList.size() > 0) {// 请求成功
            activity.refreshHotTime(activity.hotTimeView, videoEntity.hotVideoList.size());
            activity.hotAdapter.setVideos(videoEntity.hotVideoList);
            activity.showRecomDialog(videoEntity.hotVideoList);
            // Set together with the delayed 170 message; a failed or empty reply sets neither.
            activity.loadingPending = true;
            activity.handler.sendEmptyMessageDelayed(170, 1000);
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.e("MainActivity", "getHotVideo,请求失败:" + errorResponse);
        // retry after a delay
        activity.handler.sendEmptyMessageDelayed(140, 3000);
    }

}
