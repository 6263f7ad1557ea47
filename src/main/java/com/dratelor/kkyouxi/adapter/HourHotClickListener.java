/*
 * Handles a tap on one hour-hot gallery page by opening the video at the captured position: inside
 * the player activity it reloads that video in place, elsewhere it launches VideoPlayerActivity
 * with slide animations. It reads the adapter's videos, activity and inPlayer fields at click
 * time, so the position indexes whatever list the adapter holds then.
 */
package com.dratelor.kkyouxi.adapter;

import android.content.Intent;
import android.view.View;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.entity.Video;

class HourHotClickListener implements View.OnClickListener  {
    final HourHotSwitchGalleryAdapter adapter;
    final int position;

    HourHotClickListener(HourHotSwitchGalleryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.inPlayer) {
            ((VideoPlayerActivity) adapter.activity).loadVideo(adapter.videos.get(position).videoUid);
        } else {
            Intent intent = new Intent();
            intent.putExtra("bokeUid", adapter.videos.get(position).bokeUid);
            intent.putExtra("videoUid", adapter.videos.get(position).videoUid);
            intent.setClass(adapter.activity, VideoPlayerActivity.class);
            adapter.activity.startActivity(intent);
            // Called right after startActivity so the animation pair applies to that transition.
            adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }
}
