/*
 * Handles the newest-video reply. The base API handler runs first, and only if mShoulContinue is
 * then set is the body parsed. A non-empty newVideoList fills newAdapter and refreshes
 * newTimeView. loadingNewVideos on the static MainActivity.instance is cleared after every
 * continued success and after every failure.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

class NewVideoResponseHandler extends ApiResponseHandler {
    final MainActivity activity;

    NewVideoResponseHandler(MainActivity father, String API, RequestParams params) {
        super(API, params);
        this.activity = father;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject responseData) {
        super.onSuccess(statusCode, headers, responseData);
        if (mShoulContinue) {
            Log.e("MainActivity", "getNewVideo,请求成功:" + responseData);

            VideoEntity videoEntity = VideoEntity.constructFromJson(responseData
                    .toString());
            if (videoEntity.opState && videoEntity.newVideoList != null
                    && videoEntity.newVideoList.size() > 0) {// 请求成功
                activity.refreshTime(activity.newTimeView, videoEntity.newVideoList.size());
                activity.newAdapter.setVideos(videoEntity.newVideoList);
            }
            // Cleared even when opState is false or the list is empty, but not when mShoulContinue
            // is false; in that case the flag stays as it was.
            MainActivity.instance.loadingNewVideos = false;
            Log.i("mm", "请求最新视频返回数据");

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.e("MainActivity", "getHotVideo,请求失败:" + errorResponse);
        // Uses the static MainActivity.instance rather than the stored activity, so that instance
        // must be non-null when this runs.
        MainActivity.instance.loadingNewVideos = false;
        Log.i("mm", "请求最新视频返回数据");
    }

}
