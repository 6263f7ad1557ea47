package com.dratelor.kkyouxi;

import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.entity.CommentSessionMsgEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles one page of comment messages and hands it to the activity as code 1, which appends it to
 * the list.
 */
class CommentMessageResponse extends ApiResponseHandler {
    final ReadMessageActivity activity;

    CommentMessageResponse(final ReadMessageActivity activity, final String className, final RequestParams ajaxCallback) {
        super(className, ajaxCallback);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (!this.mShoulContinue) {
            return;
        }
        Log.i(this.activity.TAG, "GET_COMMENTMSG,请求:" + response);
        Message msg = new Message();
        // The loading indicator stops before parsing, so it ends even if parsing throws.
        this.activity.conversationList.stopLoading();
        Log.i(this.activity.TAG, "GET_COMMENTMSG 请求成功:" + response);
        CommentSessionMsgEntity commentSessionMsgEntity = CommentSessionMsgEntity.constructFromJson(response.toString());
        msg.what = 1;
        msg.obj = commentSessionMsgEntity;
        // The page is handed on even when it is short or empty, at once: posted, it would come after
        // a layout that finds the loading ended and asks for the same page again. The size check
        // below only decides whether paging continues.
        this.activity.messageHandler.handleMessage(msg);
        // 一页满 10 条时才允许继续加载
        if (commentSessionMsgEntity.list.size() == 10) {
            this.activity.conversationList.setLoadMoreEnabled(true);
            // isRefreshing2 is cleared only when another page may follow; a short page leaves it
            // unchanged.
            this.activity.isRefreshing2 = false;
        } else {
            this.activity.conversationList.setLoadMoreEnabled(false);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
        Log.i(this.activity.TAG, "onFailure,请求失败:");
        Message msg = new Message();
        // Code 5 makes the handler show the failure toast.
        msg.what = 5;
        this.activity.messageHandler.sendMessage(msg);
    }
}
