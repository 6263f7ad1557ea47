package com.dratelor.kkyouxi;

import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

class AddCommentResponse extends ApiResponseHandler {

    final AddCommentEditActivity activity;

    AddCommentResponse(final AddCommentEditActivity activity, final String className, final RequestParams ajaxCallback) {
        super(className, ajaxCallback);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        // Logged before the base check, so every response is recorded even when mShoulContinue
        // stops the handling.
        Log.i(this.activity.tag, "添加评论返回数据：" + response);
        super.onSuccess(statusCode, headers, response);
        if (!this.mShoulContinue) {
            return;
        }
        Logger.logInfo(" 请求成功:" + response.toString());
        Message msg = new Message();
        msg.what = 1;
        // The raw response goes to the activity as code 1 for it to read.
        msg.obj = response;
        this.activity.handler.sendMessage(msg);
        Log.i(this.activity.tag, "添加评论成功");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.i(this.activity.tag, "onFailure,请求失败:" + responseString.toString());
        Message msg = new Message();
        // Code 2 reports the failure to the activity.
        msg.what = 2;
        this.activity.handler.sendMessage(msg);
    }
}
