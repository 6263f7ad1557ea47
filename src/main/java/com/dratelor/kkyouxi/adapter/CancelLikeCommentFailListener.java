/*
 * Receives the failure callbacks that ApiResponseHandler raises for a cancel-like request and
 * turns each into a message on the handler passed in, which is adapter.thumbHandler when the
 * request comes from CommentClickListener.
 */
package com.dratelor.kkyouxi.adapter;

import android.os.Handler;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.Logger;

import org.json.JSONObject;

class CancelLikeCommentFailListener implements ApiResponseHandler.RequestFailListener {
    final CommentAdapter adapter;
    final Handler handler;

    CancelLikeCommentFailListener(CommentAdapter adapter, Handler handler) {
        this.adapter = adapter;
        this.handler = handler;
    }

    @Override
    public void loginFaild() {
        // A login failure posts MSG_LOGIN_REQUIRED rather than the cancel-failure code, so the
        // handler can tell the two apart.
        handler.sendEmptyMessage(CommentAdapter.MSG_LOGIN_REQUIRED);
    }

    @Override
    public void requestFaild(JSONObject response) {
        Logger.logInfoWithTag(CommentAdapter.TAG,"取消点赞失败");
        handler.sendEmptyMessage(CommentAdapter.MSG_CANCEL_THUMB_FAIL);
    }
}
