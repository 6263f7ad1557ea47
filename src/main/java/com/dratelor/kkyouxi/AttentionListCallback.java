/*
 * Handles the response to the attention video request of SMenuAttentionActivicy by appending any
 * returned videos to the activity's shared videos list and setting the list view's load-more
 * footer. The superclass onSuccess runs first. The inherited mShoulContinue flag then decides
 * whether the body is used at all; when it is false, the footer is switched off and hasData is
 * set, the same as for a final page. Failures are only logged, after the superclass has handled
 * them.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class AttentionListCallback extends ApiResponseHandler {
    final SMenuAttentionActivicy activity;

    AttentionListCallback(SMenuAttentionActivicy activity, String url,
                          com.loopj.android.http.RequestParams params) {
        super(url, params);
        this.activity = activity;
    }

    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (mShoulContinue) {
            Log.e("SMenuAttentionActivicy",
                    "getAttentionData,请求成功:" + response);
            VideoEntity entity = VideoEntity.constructFromJson(response
                    .toString());
            if (true == entity.opState) {
                // When videoList is null, nothing below runs, so stopLoadMore is not called and
                // the footer keeps its current state.
                if (entity.videoList != null) {
                    activity.listView.stopLoadMore();
                    if (entity.videoList.size() != 0) {
                        activity.videos.addAll(entity.videoList);
                        activity.adapter.notifyDataSetChanged();
                    } else {
                        activity.pageIndex = -5;
                        activity.listView.showNoMoreData();
                    }
                    // a full page of 10 means more may follow
                    if (entity.videoList.size() == 10) {
                        activity.listView.setLoadMoreEnabled(true);
                    } else {
                        // An empty batch also ends up here because 0 is not 10, so after
                        // showNoMoreData the footer is disabled and hasData becomes true.
                        activity.listView.setFooterEnabled(false);
                        activity.hasData = true;
                    }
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
        Log.e("SMenuAttentionActivicy", "getGameKind,请求失败:" + response);
    }
}
