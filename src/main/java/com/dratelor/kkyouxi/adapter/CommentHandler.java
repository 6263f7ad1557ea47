/*
 * Applies the results of like and unlike requests to the comment list on the adapter's looper. An
 * add or remove message carries a CommentThumb: every comment whose uid matches has its like count
 * raised or lowered by one, and the list is redrawn, which also re-checks the liked icon against
 * UserInfo. Failure codes show toasts and change no data.
 */
package com.dratelor.kkyouxi.adapter;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratelor.kkyouxi.utils.Logger;

class CommentHandler extends Handler {
    final CommentAdapter adapter;

    CommentHandler(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // Example: a comment showing 4 likes shows 5 after notifyDataSetChanged; if no row
            // matches, the list is left as it was apart from the redraw.
            case CommentAdapter.MSG_THUMB_ADDED:
                for (int i = 0; i < adapter.comments.size(); i++) {
                    CommentAdapter.CommentThumb tempThumb = (CommentAdapter.CommentThumb) msg.obj;
                    if (adapter.comments != null && adapter.comments.size() > 0) {
                        if (adapter.comments.get(i).getUid() == tempThumb.commentUid) {
                            adapter.comments.get(i).setThumbNumber(adapter.comments.get(i).getThumbNumber() + 1);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // The count drops by one for each matching comment; once it reaches zero, getView
            // hides the counter.
            case CommentAdapter.MSG_THUMB_REMOVED:
                CommentAdapter.CommentThumb tempThumb = (CommentAdapter.CommentThumb) msg.obj;
                if (adapter.comments != null && adapter.comments.size() > 0) {
                    for (int i = 0; i < adapter.comments.size(); i++) {
                        if (adapter.comments.get(i).getUid() == tempThumb.commentUid) {
                            adapter.comments.get(i).setThumbNumber(adapter.comments.get(i).getThumbNumber() - 1);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                break;
            // Only a toast is shown; the icon is left unchanged, so it still shows the liked
            // state.
            case CommentAdapter.MSG_CANCEL_THUMB_FAIL:
                Logger.logInfoWithTag(CommentAdapter.TAG, "CANCELCOMMENTTHUMBNUMBER_FAIL");
                Toast.makeText(adapter.activity, "取消点赞失败", Toast.LENGTH_SHORT).show();
                break;
            case CommentAdapter.MSG_LOGIN_REQUIRED:
                Toast.makeText(adapter.activity, "请登录", Toast.LENGTH_SHORT).show();
            case CommentAdapter.MSG_ADD_THUMB_FAIL:
                Logger.logInfoWithTag(CommentAdapter.TAG, "ADDCOMMENTTHUMBNUMBER_FAIL");
                Toast.makeText(adapter.activity, "点赞失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
