/*
 * Opens SessionActivity for result with request code 100, passing the video uid and the comment
 * session as extras named videoUid and sessionData. It makes the same launch as
 * CommentClickListener2, but CommentSessionAdapter attaches it to the other-comment layout shown
 * in the session tab. The log tag comes from the adapter.
 */
package com.dratelor.kkyouxi.adapter;

import android.content.Intent;
import android.view.View;

import com.dratelor.kkyouxi.SessionActivity;
import com.dratelor.kkyouxi.entity.CommentSessionMsgEntity;
import com.dratelor.kkyouxi.utils.Logger;

class OtherCommentClickListener implements View.OnClickListener {
    final CommentSessionAdapter adapter;
    final int videoUid;
    final CommentSessionMsgEntity.CommentSessions session;
    OtherCommentClickListener(CommentSessionAdapter commentSessionAdapter, int videoUid, CommentSessionMsgEntity.CommentSessions session) {
        adapter = commentSessionAdapter;
        this.videoUid = videoUid;
        this.session = session;
    }

    @Override
    public void onClick(View v) {
        Logger.logInfoWithTag(adapter.logTag,"reply_textview click");

        Intent intent = new Intent(adapter.activity,
                SessionActivity.class);
        intent.putExtra("videoUid", videoUid);
        intent.putExtra("sessionData",session);
        adapter.activity.startActivityForResult(intent, 100);
    }
}
