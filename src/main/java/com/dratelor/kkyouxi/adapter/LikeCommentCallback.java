/*
 * Handles the server response to CommentAdapter.likeComment. A transport failure posts
 * MSG_ADD_THUMB_FAIL to the handler. A success logs an analytics event and builds a
 * MSG_THUMB_ADDED message carrying the comment uid and its icon; that message is handed, with the
 * handler, to UserInfo.getThumberInfo rather than sent here.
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

class LikeCommentCallback extends ApiResponseHandler{
    final CommentAdapter adapter;
    final Handler handler;
    final ImageView imageView;
    final int commentUid;

    LikeCommentCallback(CommentAdapter adapter, String addCommentThumbUrl, RequestParams params, Handler handler, ImageView imageView, int commentUid) {
        super(addCommentThumbUrl,params);
        this.adapter = adapter;
        this.handler = handler;
        this.imageView = imageView;
        this.commentUid = commentUid;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Logger.logInfoWithTag(CommentAdapter.TAG, "点赞失败");
        handler.sendEmptyMessage(CommentAdapter.MSG_ADD_THUMB_FAIL);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // mShoulContinue comes from ApiResponseHandler and is read after super.onSuccess, so the
        // base class's verdict on the response decides whether anything happens.
        if (mShoulContinue) {
            Logger.logInfoWithTag(CommentAdapter.TAG, "onSuccess  JSONObject response =" + response.toString());
            TCAgent.onEvent(KuaiKanApplication.getInstance(), "LikeComment");
            // CommentThumb is an inner class, so it must be created through the adapter instance.
            CommentAdapter.CommentThumb thumb = adapter.new CommentThumb();
            thumb.imageView = imageView;
            thumb.commentUid = commentUid;
            Message msg = new Message();
            msg.what = CommentAdapter.MSG_THUMB_ADDED;
            msg.obj = thumb;
            UserInfo.getThumberInfo(handler, msg);
        }
    }
}
