/*
 * On success, parses the followed-blog list and, if opState is true, stores its id list in the
 * static UserInfo.bokeIdList. Failures only defer to the parent handler.
 */
package com.dratelor.kkyouxi.utils;

import android.util.Log;

import com.dratelor.kkyouxi.entity.BlogEntity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 关注的博客列表请求成功后加载到UserInfo中
 *
 */
final class BlogRequestHandler extends JsonHttpResponseHandler {
    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject json) {
        Log.e(this.getClass().getName(), "getBlog,请求成功:" + json);
        BlogEntity re = BlogEntity
                .constructFromJson(json.toString());

        // A false opState leaves the previously stored list unchanged.
        if (re.opState) {
        	UserInfo.bokeIdList = re.bokeIdList;
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
    }
}
