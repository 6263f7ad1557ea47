package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratelor.kkyouxi.entity.CommentSessionMsgEntity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.Logger;

/**
 * Applies request results to ReadMessageActivity. Codes 1 and 2 append a page, 3 and 4 replace the
 * list with the unread comment or session count, 5 shows a failure toast, and 6 only logs.
 */
class ReadMessageHandler extends Handler {
    final ReadMessageActivity activity;

    ReadMessageHandler(final ReadMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // pageIndex advances on every page received, whether appended or shown afresh.
                this.activity.pageIndex++;
                this.activity.conversationAdapter.appendSessions((CommentSessionMsgEntity) msg.obj);
                break;
            case 4:
                this.activity.pageIndex++;
                this.activity.showConversations((CommentSessionMsgEntity) msg.obj, UserInfo.newSessionNum);
                break;
            case 5:
                // The duration 0 equals Toast.LENGTH_SHORT.
                Toast.makeText(this.activity, "请求失败", Toast.LENGTH_SHORT).show();
                break;
            case 2:
                this.activity.pageIndex++;
                this.activity.conversationAdapter.appendSessions((CommentSessionMsgEntity) msg.obj);
                break;
            case 6:
                Logger.logInfo("ReadMessageActivity.this");
                break;
            case 3:
                this.activity.pageIndex++;
                this.activity.showConversations((CommentSessionMsgEntity) msg.obj, UserInfo.newCommontNum);
                break;
        }
    }
}
