/*
 * Handles the JSON reply of a category video request for the main activity. The base API handler
 * runs first. Only if the inherited mShoulContinue flag is then set is the body parsed into a
 * VideoEntity, and its hot list goes to one of five adapters and time labels, chosen by the type
 * given at construction. Type 1 also marks loading done and posts message 170 to the activity's
 * handler one second later. Failures go to the base class and are logged.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

class CategoryVideoResponseHandler extends ApiResponseHandler {
    final MainActivity activity;
    /**
     * Selects which of the activity's five lists the reply fills; a value outside 1 to 5 makes a
     * successful reply change nothing.
     */
    final int type;

    CategoryVideoResponseHandler(MainActivity father, String API,
                                 RequestParams params, int type) {
        super(API, params);
        this.activity = father;
        this.type = type;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject jsonBody) {
        // The base call runs before the mShoulContinue check below, so the check sees whatever
        // that call did to the inherited flag.
        super.onSuccess(statusCode, headers, jsonBody);
        if (mShoulContinue) {
            Log.e("MainActivity", "getCategaryVideo" + type + jsonBody);

            VideoEntity videoEntity = VideoEntity.constructFromJson(jsonBody
                    .toString());

            // A reply whose opState is false, or whose list is null or empty, leaves the current
            // adapter contents and time label untouched.
            if (videoEntity.opState && videoEntity.hotVideoList != null
                    && videoEntity.hotVideoList.size() > 0) {// 请求成功
                if (type == 1) {
                    // refreshTime gets the label and the size of the new list; a reply with 12
                    // videos passes 12.
                    activity.refreshTime(activity.hotAllTimeView, videoEntity.hotVideoList.size());
                    activity.hotAllAdapter.setVideos(videoEntity.hotVideoList);
                    activity.loadingDone = true;
                    // Only the type 1 list sets loadingDone and posts message 170 after 1000 ms;
                    // the other types leave both alone.
                    activity.handler.sendEmptyMessageDelayed(170, 1000);
                } else if (type == 2) {
                    activity.refreshTime(activity.taijiTimeView, videoEntity.hotVideoList.size());
                    activity.taijiAdapter.setVideos(videoEntity.hotVideoList);
                } else if (type == 3) {
                    activity.refreshTime(activity.renguoTimeView, videoEntity.hotVideoList.size());
                    activity.renguoAdapter.setVideos(videoEntity.hotVideoList);
                } else if (type == 4) {
                    activity.refreshTime(activity.paipaiTimeView, videoEntity.hotVideoList.size());
                    activity.paipaiAdapter.setVideos(videoEntity.hotVideoList);
                } else if (type == 5) {
                    activity.refreshTime(activity.paiqieTimeView, videoEntity.hotVideoList.size());
                    activity.paiqieAdapter.setVideos(videoEntity.hotVideoList);
                }
            }

        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Log.e("MainActivity", "getHotVideo,请求失败:" + errorResponse);
    }

}
