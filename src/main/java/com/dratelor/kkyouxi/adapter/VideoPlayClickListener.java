/*
 * Starts VideoPlayerActivity from the adapter's activity, passing the video uid as a string under
 * VideoPlayerActivity.VIDEO_UID_EXTRA. Unlike the comment listeners it uses plain startActivity,
 * so no result comes back to the host of CommentSessionAdapter.
 */
package com.dratelor.kkyouxi.adapter;

import android.content.Intent;
import android.view.View;

import com.dratelor.kkyouxi.VideoPlayerActivity;

class VideoPlayClickListener implements View.OnClickListener {
    final CommentSessionAdapter adapter;
    final int videoUid;

    VideoPlayClickListener(CommentSessionAdapter commentSessionAdapter,
            int i) {
        adapter = commentSessionAdapter;
        videoUid = i;

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                VideoPlayerActivity.class);
        intent.putExtra(VideoPlayerActivity.VIDEO_UID_EXTRA, ""
                + videoUid);

        adapter.activity.startActivity(intent);
    }
}
