/*
 * Opens SessionActivity for result with request code 100, passing the video uid and the whole
 * comment session as extras named videoUid and sessionData. Because the session goes into an
 * Intent extra, CommentSessions must be Serializable or Parcelable. CommentSessionAdapter attaches
 * this listener to the comment layout only outside the session tab.
 */
package com.dratelor.kkyouxi.adapter;

import android.content.Intent;
import android.view.View;

import com.dratelor.kkyouxi.SessionActivity;
import com.dratelor.kkyouxi.entity.CommentSessionMsgEntity;
import com.dratelor.kkyouxi.utils.Logger;

class CommentClickListener2 implements View.OnClickListener {
    final CommentSessionAdapter adapter;
    final int videoUid;
    final CommentSessionMsgEntity.CommentSessions session;
    CommentClickListener2(CommentSessionAdapter adapter, int videoUid, CommentSessionMsgEntity.CommentSessions session) {
        this.adapter = adapter;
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
