/*
 * Receives recommended keywords for SmenuSearchActivity. When the activity's keywordEmpty flag is
 * false, it stores them in requestKeywords and hands them to recentAdapter tagged as SearchResult.
 * The superclass onSuccess runs first, and the inherited mShoulContinue flag gates both the update
 * and the success log. Failures are only logged.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class SearchKeyWordCallback extends ApiResponseHandler {
    final SmenuSearchActivity activity;

    SearchKeyWordCallback(SmenuSearchActivity activity, String url,
                          com.loopj.android.http.RequestParams params) {
        super(url, params);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (mShoulContinue) {
            VideoEntity entity = VideoEntity.constructFromJson(response
                    .toString());
            if (true == entity.opState) {
                // A null recommendKeyWord leaves requestKeywords and the adapter unchanged.
                if (entity.recommendKeyWord != null) {
                    // A response that arrives while keywordEmpty is true is dropped, so the
                    // adapter keeps its current list.
                    if (!activity.keywordEmpty) {
                        activity.requestKeywords = entity.recommendKeyWord;
                        activity.recentAdapter.updateKeywords(activity.requestKeywords,
                                "SearchResult");
                    }
                }
            }
            Log.e("SmenuSearchActivity", "getSearchKeyWord,请求成功:" + response);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.e("SmenuSearchActivity", "getSearchKeyWord,请求失败:" + response);
    }
}
