package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.VideoEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Receives recommended keywords for the search box and passes them to recentAdapter.
 */
class SearchKeyWordCallback extends ApiResponseHandler {
    final SmenuSearchActivity activity;

    SearchKeyWordCallback(SmenuSearchActivity activity0, String paramString,
                          com.loopj.android.http.RequestParams paramAsyncHttpClient) {
        super(paramString, paramAsyncHttpClient);
        activity = activity0;
    }

    @Override
    public void onSuccess(int paramInt, Header[] paramArrayOfHeader,
                          JSONObject response) {
        super.onSuccess(paramInt, paramArrayOfHeader, response);
        if (mShoulContinue) {
            VideoEntity entity = VideoEntity.constructFromJson(response
                    .toString());
            if (true == entity.opState) {
                if (entity.recommendKeyWord != null) {
                    // Keywords are applied only while keywordEmpty is false. Otherwise the reply
                    // is discarded.
                    if (!activity.keywordEmpty) {
                        // requestKeywords is replaced, not merged, by each reply before going to
                        // the adapter with the label "SearchResult".
                        activity.requestKeywords = entity.recommendKeyWord;
                        activity.recentAdapter.updateKeywords(activity.requestKeywords,
                                "SearchResult");
                    }
                }
            }
            // Logged only when mShoulContinue is set.
            Log.e("SmenuSearchActivity", "getSearchKeyWord,请求成功:" + response);
        }
    }

    @Override
    public void onFailure(int paramInt, Header[] paramArrayOfHeader,
                          Throwable paramThrowable, JSONObject response) {
        super.onFailure(paramInt, paramArrayOfHeader, paramThrowable, response);
        Log.e("SmenuSearchActivity", "getSearchKeyWord,请求失败:" + response);
    }
}
