/*
 * Handles the server response to the request built by CommentAdapter.cancelLikeComment, which
 * removes the user's like from a comment. A transport failure posts MSG_CANCEL_THUMB_FAIL to the
 * given handler. On success it logs an analytics event and wraps the comment uid and its like icon
 * in a CommentThumb inside a MSG_THUMB_REMOVED message. That message is not sent here: it is
 * handed, with the handler, to UserInfo.getThumberInfo, so the message reaches a handler only if
 * that call delivers it.
 */
package com.dratelor.kkyouxi.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import org.apache.http.Header;
import org.json.JSONObject;

class CancelLikeCommentCallback extends ApiResponseHandler {
    final CommentAdapter adapter;
    final Handler handler;
    /**
     * Both are carried unchanged into the CommentThumb so that CommentHandler can find the comment
     * by uid.
     */
    final ImageView imageView;
    final int commentUid;

    CancelLikeCommentCallback(CommentAdapter adapter, String reduceCommentThumbUrl,
                              RequestParams params, Handler handler, ImageView imageView, int commentUid) {
        super(reduceCommentThumbUrl, params);
        this.adapter = adapter;
        this.handler = handler;
        this.imageView = imageView;
        this.commentUid = commentUid;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.logInfoWithTag(CommentAdapter.TAG, "取消点赞失败");
        handler.sendEmptyMessage(CommentAdapter.MSG_CANCEL_THUMB_FAIL);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // mShoulContinue is inherited and read only after super.onSuccess has run, so the base
        // class decides whether this response counts as a success; when it is false, nothing is
        // logged or posted here.
        if(mShoulContinue){
            Logger.logInfoWithTag(CommentAdapter.TAG, "onSuccess  JSONObject response =" + response.toString());
            Logger.logInfoWithTag(CommentAdapter.TAG, "取消点赞成功");
            TCAgent.onEvent(KuaiKanApplication.getInstance(), "CancelLikeComment");
            // CommentThumb is an inner class of CommentAdapter, so it must be created through the
            // adapter instance.
            CommentAdapter.CommentThumb thumb = adapter.new CommentThumb();
            thumb.imageView = imageView;
            thumb.commentUid = commentUid;
            Message msg = new Message();
            msg.what = CommentAdapter.MSG_THUMB_REMOVED;
            msg.obj = thumb;
            UserInfo.getThumberInfo(handler, msg);
        }
    }
}
