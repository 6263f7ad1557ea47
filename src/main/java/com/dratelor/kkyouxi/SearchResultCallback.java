/*
 * Handles a page of search results for SmenuSearchActivity. Results accumulate across pages in
 * activity.results, the full list is pushed to resultAdapter with the static resultType, and the
 * load-more footer follows the page size. The superclass onSuccess runs first, and the inherited
 * mShoulContinue flag gates everything, including dismissing the loading view. On failure,
 * load-more is turned off and the loading view is dismissed.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class SearchResultCallback extends ApiResponseHandler {
    final SmenuSearchActivity activity;

    SearchResultCallback(SmenuSearchActivity activity, String url,
                         com.loopj.android.http.RequestParams params) {
        super(url, params);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (mShoulContinue) {
            Log.e("SmenuSearchActivity", "请求成功 :" + response);
            activity.resultListView.stopLoadMore();
            VideoEntity entity = VideoEntity.constructFromJson(response
                    .toString());
            if (true == entity.opState) {
                if (entity.videoList != null && entity.videoList.size() != 0) {
                    activity.results.addAll(entity.videoList);
                    Log.e("SmenuSearchActivity", "getSearchResult, videoList.size="
                            + activity.results.size());
                    // For example, a page of 10 enables load-more, while a page of 7 disables it
                    // as the last page.
                    if (entity.videoList.size() == 10) {
                        activity.resultListView.setLoadMoreEnabled(true);
                    } else {
                        activity.resultListView.setLoadMoreEnabled(false);
                    }
                } else {
                    activity.pageIndex = -5;
                    activity.resultListView.setLoadMoreEnabled(false);
                }
                // Runs for empty pages too, so the adapter is refreshed with the accumulated
                // results whenever opState is true.
                activity.resultAdapter.updateVideos(activity.results, SmenuSearchActivity.resultType);
            }
            // Dismissed whether or not opState is true, but only when mShoulContinue is set.
            activity.getLoadingView().dismiss();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.e("SmenuSearchActivity", "getSearchResult,请求失败:" + response);
        activity.resultListView.setLoadMoreEnabled(false);
        activity.getLoadingView().dismiss();
    }
}
