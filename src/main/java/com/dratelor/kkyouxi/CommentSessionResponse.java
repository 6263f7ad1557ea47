package com.dratelor.kkyouxi;

import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.entity.CommentSessionMsgEntity;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles one page of comment sessions and hands it on as code 2, which appends it to the list.
 */
class CommentSessionResponse extends ApiResponseHandler {
    final ReadMessageActivity activity;

    CommentSessionResponse(final ReadMessageActivity activity, final String className, final RequestParams ajaxCallback) {
        super(className, ajaxCallback);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (!this.mShoulContinue) {
            return;
        }
        Log.i(this.activity.TAG, "GET_COMMENT_SESSIONMSG,请求:" + response);
        Message msg = new Message();
        Log.i(this.activity.TAG, "GET_COMMENT_SESSIONMSG 请求成功:" + response);
        // Stopped before the emptiness check, so the indicator ends even when nothing is posted.
        this.activity.conversationList.stopLoading();
        CommentSessionMsgEntity commentSessionMsgEntity = CommentSessionMsgEntity.constructFromJson(response.toString());
        // A null entity, a null list or an empty list posts nothing and leaves load-more as it
        // was.
        if (commentSessionMsgEntity != null && commentSessionMsgEntity.list != null && commentSessionMsgEntity.list.size() > 0) {
            Log.i(this.activity.TAG, " videoTitle =:" + commentSessionMsgEntity.list.get(0).video.videoTitle);
            msg.what = 2;
            msg.obj = commentSessionMsgEntity;
            this.activity.messageHandler.handleMessage(msg); // at once, as in CommentMessageResponse
            // A full page of 10 means more may follow; any shorter page turns load-more off.
            if (commentSessionMsgEntity.list.size() == 10) {
                this.activity.conversationList.setLoadMoreEnabled(true);
                this.activity.isRefreshing2 = false;
            } else {
                this.activity.conversationList.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
        // A failure here only logs, and no toast is posted.
        Log.i(this.activity.TAG, "onFailure,请求失败:");
    }
}
