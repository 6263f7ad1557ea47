/*
 * Handles the hot-video response for SMenuAttentionActivicy by appending hotVideoList to the
 * activity's videos and setting the load-more footer from the batch size. The superclass onSuccess
 * runs first, and the inherited mShoulContinue flag gates all further work; when it is false, the
 * footer is disabled and hasData is set true. Failures are logged after the superclass has handled
 * them.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class HotVideoListCallback extends ApiResponseHandler {
    final SMenuAttentionActivicy activity;

    HotVideoListCallback(SMenuAttentionActivicy activity, String url,
                         com.loopj.android.http.RequestParams params) {
        super(url, params);
        this.activity = activity;
    }

    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (mShoulContinue) {
            Log.e("SMenuAttentionActivicy",
                    "getHotVideoList,请求成功:" + response);
            VideoEntity entity = VideoEntity.constructFromJson(response
                    .toString());
            if (true == entity.opState) {
                // Called before the null check, so loading stops for any response whose opState is
                // true, including one that has no list.
                activity.listView.stopLoadMore();
                if (entity.hotVideoList != null) {
                    if (entity.hotVideoList.size() != 0) {
                        activity.videos.addAll(entity.hotVideoList);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.listView.showNoMoreData();
                    }
                    // Exactly 10 items re-enables load-more; for example, a batch of 6, or an
                    // empty batch after showNoMoreData, disables the footer and sets hasData true.
                    if (entity.hotVideoList.size() == 10) {
                        activity.listView.setLoadMoreEnabled(true);
                    } else {
                        activity.listView.setFooterEnabled(false);
                        activity.hasData = true;
                    }
                } else {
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
        Log.e("SMenuAttentionActivicy", "getHotVideoList,请求失败:" + response);
    }
}
