/*
 * Click handler for the more-hot-comments bar; it asks the adapter's LoadMoreCommentsListener for
 * the next page of hot comments.
 */
package com.dratelor.kkyouxi.adapter;

import android.view.View;

class MoreHotCommentListener implements View.OnClickListener {
    final CommentAdapter adapter;

    MoreHotCommentListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.addVideoHotComments();
    }
}
