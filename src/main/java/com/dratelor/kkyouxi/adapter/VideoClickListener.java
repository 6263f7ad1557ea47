/*
 * Opens the video player for the video at a fixed list position. The video uid and bokeUid extras
 * are read from the adapter's current list when the click happens.
 */
package com.dratelor.kkyouxi.adapter;

import android.view.View;

import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.utils.AppUtils;

class VideoClickListener implements View.OnClickListener {
    final VideoListAdapter2 adapter;

    final int position;

    VideoClickListener(VideoListAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithExtras(adapter.activity, VideoPlayerActivity.class,
                "videoUid", adapter.videos.get(position).videoUid,
                "bokeUid", adapter.videos.get(position).bokeUid);
    }
}
