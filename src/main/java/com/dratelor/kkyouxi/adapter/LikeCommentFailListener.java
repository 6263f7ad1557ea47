/*
 * Maps both ApiResponseHandler failure callbacks of a like request to MSG_ADD_THUMB_FAIL on the
 * given handler.
 */
package com.dratelor.kkyouxi.adapter;

import android.os.Handler;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.json.JSONObject;

class LikeCommentFailListener  implements ApiResponseHandler.RequestFailListener {
    final CommentAdapter adapter;
    final Handler handler;

    LikeCommentFailListener(CommentAdapter adapter, Handler handler) {
        this.adapter = adapter;
        this.handler = handler;
    }

    @Override
    public void loginFaild() {
        // Unlike the cancel path, a login failure here is reported as the like failure rather than
        // as MSG_LOGIN_REQUIRED.
        handler.sendEmptyMessage(CommentAdapter.MSG_ADD_THUMB_FAIL);
    }

    @Override
    public void requestFaild(JSONObject response) {
        handler.sendEmptyMessage(CommentAdapter.MSG_ADD_THUMB_FAIL);
    }
}
