package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles one page of search results. It collects them in activity.results and redraws the result
 * adapter.
 */
class SearchResultCallback extends ApiResponseHandler {
    final SmenuSearchActivity activity;

    SearchResultCallback(SmenuSearchActivity activity0, String paramString,
                         com.loopj.android.http.RequestParams paramAsyncHttpClient) {
        super(paramString, paramAsyncHttpClient);
        activity = activity0;
    }

    @Override
    public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                          JSONObject response) {
        super.onSuccess(paramInt, paramArrayOfHeader, response);
        if (mShoulContinue) {
            Log.e("SmenuSearchActivity", "请求成功 :" + response);
            // stopLoadMore runs before parsing, so it also runs when opState is false.
            activity.resultListView.stopLoadMore();
            VideoEntity entity = VideoEntity.constructFromJson(response
                    .toString());
            if (true == entity.opState) {
                if (entity.videoList != null && entity.videoList.size() != 0) {
                    activity.results.addAll(entity.videoList);
                    Log.e("SmenuSearchActivity", "getSearchResult, videoList.size="
                            + activity.results.size());
                    // Load more stays on only for a full page. For example, 10 items re-enable it
                    // and 9 disable it.
                    if (entity.videoList.size() == 10) {
                        activity.resultListView.setLoadMoreEnabled(true);
                    } else {
                        activity.resultListView.setLoadMoreEnabled(false);
                    }
                } else {
                    // A null or empty page sets pageIndex to -5 and disables load more.
                    activity.pageIndex = -5;
                    activity.resultListView.setLoadMoreEnabled(false);
                }
                // The adapter gets the whole accumulated results list, not just this page,
                // together with the static resultType.
                activity.resultAdapter.updateVideos(activity.results, SmenuSearchActivity.resultType);
            }
            // The loading dialog is dismissed whenever mShoulContinue is set, even if opState is
            // false.
            activity.getLoadingView().dismiss();
        }
    }

    @Override
    public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                          Throwable paramThrowable, JSONObject response) {
        super.onFailure(paramInt, paramArrayOfHeader, paramThrowable, response);
        Log.e("SmenuSearchActivity", "getSearchResult,请求失败:" + response);
        // On failure, load more is disabled and the dialog dismissed without checking
        // mShoulContinue.
        activity.resultListView.setLoadMoreEnabled(false);
        activity.getLoadingView().dismiss();
    }
}
