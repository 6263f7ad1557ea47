/*
 * Handles the new-video response for SMenuAttentionActivicy by appending newVideoList to the
 * shared videos list and adjusting the load-more footer. After the superclass onSuccess, the
 * inherited mShoulContinue flag decides whether the body is processed; when it is false, the
 * footer is disabled and hasData is set true. Failures are only logged, after the superclass has
 * handled them.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class NewVideoListCallback extends ApiResponseHandler {
    final SMenuAttentionActivicy activity;

    NewVideoListCallback(SMenuAttentionActivicy activity, String url,
                         com.loopj.android.http.RequestParams params) {
        super(url, params);
        this.activity = activity;
    }

    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (mShoulContinue) {
            // Runs before opState is checked, so loading stops even when the server reports a
            // failed operation, unlike the hot and attention callbacks.
            activity.listView.stopLoadMore();
            Log.e("SMenuAttentionActivicy",
                    "getNewVideoList,请求成功:" + response);
            VideoEntity entity = VideoEntity.constructFromJson(response
                    .toString());
            if (true == entity.opState) {
                if (entity.newVideoList != null) {
                    if (entity.newVideoList.size() != 0) {
                        activity.videos.addAll(entity.newVideoList);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.listView.showNoMoreData();
                    }
                    // A batch of exactly 10 keeps load-more on; 3 items, or 0 after
                    // showNoMoreData, disables the footer and sets hasData true.
                    if (entity.newVideoList.size() == 10) {
                        activity.listView.setLoadMoreEnabled(true);
                    } else {
                        activity.listView.setFooterEnabled(false);
                        activity.hasData = true;
                    }
                } else {
                    // A null list is treated as the end: pageIndex is changed and the footer
                    // hidden without calling showNoMoreData.
                    activity.pageIndex = -5;
                    activity.listView.setFooterEnabled(false);
                    activity.hasData = true;
                }
            }
        } else {
            activity.listView.setFooterEnabled(false);
            activity.hasData = true;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.e("SMenuAttentionActivicy", "getNewVideoList,请求失败:" + response);
    }
}
