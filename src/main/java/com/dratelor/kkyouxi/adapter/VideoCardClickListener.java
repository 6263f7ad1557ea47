/*
 * Starts VideoPlayerActivity through AppUtils.startActivityWithExtras with the videoUid and
 * bokeUid of the video at the stored position. It reads the adapter's current itemsList at click
 * time, so if setVideos has swapped the list, the new list is indexed rather than the one that was
 * bound.
 */
package com.dratelor.kkyouxi.adapter;

import android.view.View;

import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.utils.AppUtils;

class VideoCardClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final int position;

    VideoCardClickListener(VideoAdapter videoAdapter,int pos) {
        adapter = videoAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        AppUtils.startActivityWithExtras(adapter.acty, VideoPlayerActivity.class
                , "videoUid", adapter.itemsList.get(position).videoUid
                , "bokeUid", adapter.itemsList.get(position).bokeUid);
    }
}
