/*
 * Opens VideoPlayerActivity for the video at a captured list position, passing its videoUid and
 * bokeUid as extras; the adapter's videos list is read at click time.
 */
package com.dratelor.kkyouxi.adapter;

import android.view.View;

import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.utils.AppUtils;

class VideoItemClickListener implements View.OnClickListener {
    final VideoListAdapter adapter;

    final int position;

    VideoItemClickListener(VideoListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithExtras(adapter.activity, VideoPlayerActivity.class, "videoUid", adapter.videos.get(position).videoUid, "bokeUid", adapter.videos.get(position).bokeUid);
    }
}
