/*
 * Processes the reply to a session-list page request on the read-message screen. The base class
 * handles the reply first, and the rest runs only while the inherited mShoulContinue flag is set.
 * It ends load-more, clears the session red dot when unread sessions remain, and finishes a
 * pending pull-down refresh. A non-empty parsed result is then posted to the activity's handler as
 * code 4. Failures only finish a pending pull-down refresh.
 */
package com.dratelor.kkyouxi;

import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.entity.CommentSessionMsgEntity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.Logger;

import org.apache.http.Header;
import org.json.JSONObject;

class CommentSessionResponseHandler extends ApiResponseHandler {

    CommentSessionResponseHandler(ReadMessageActivity activity, String url, com.loopj.android.http.RequestParams ajaxQuery) {
        super(url, ajaxQuery);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (mShoulContinue) {
            activity.conversationList.stopLoadMore();
            if (UserInfo.newSessionNum > 0) {
                activity.cancelSessionRedDot(false);
            }
            Log.i(activity.TAG, "GET_COMMENT_SESSIONMSG,请求:" + response);
            // The static hasNewMessage flag, set by the header-refresh listener, is cleared after
            // the indicator completes, so only one reply per pull finishes it.
            if (ReadMessageActivity.hasNewMessage) {
                Logger.logInfo("onHeaderRefreshComplete GET_SESSION");
                activity.refreshView.onHeaderRefreshComplete();
                ReadMessageActivity.hasNewMessage = false;
            }
            Message message = new Message();
            Log.i(activity.TAG, "GET_COMMENT_SESSIONMSG 请求成功:" + response);
            CommentSessionMsgEntity entity = CommentSessionMsgEntity.constructFromJson(response.toString());
            // A null entity, null list or empty list posts no message and leaves the load-more
            // setting unchanged.
            if (entity != null && entity.list != null && entity.list.size() > 0) {
                // The list is known non-empty here, but each entry's video must be non-null for
                // this log line.
                Log.i(activity.TAG, " videoTitle =:" + entity.list.get(0).video.videoTitle);

                message.what = 4;
                message.obj = entity;
                activity.messageHandler.sendMessage(message);
                // A page of exactly 10 sessions re-enables load-more and resets isRefreshing2;
                // fewer means the last page was reached.
                if (entity.list.size() == 10) {
                    activity.conversationList.setLoadMoreEnabled(true);
                    activity.isRefreshing2 = false;
                } else {
                    activity.conversationList.setLoadMoreEnabled(false);
                }
            }
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
        super.onFailure(statusCode, headers, throwable, response);
        Log.i(activity.TAG, "onFailure,请求失败:");
        if (ReadMessageActivity.hasNewMessage) {
            Logger.logInfoWithTag(activity.TAG, "onHeaderRefreshComplete getComment");
            activity.refreshView.onHeaderRefreshComplete();
            ReadMessageActivity.hasNewMessage = false;
        }
    }

    private final ReadMessageActivity activity;

}
