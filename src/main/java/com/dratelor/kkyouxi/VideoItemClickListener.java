/*
 * Click listener bound to one position of GameRecommedActivity's videos list that routes by the
 * item's type. Type 2 opens actionUrl either in SlidingMenuBoKePlanActivicy or through a system
 * ACTION_VIEW intent. Type 1 opens VideoPlayerActivity with the uid and videoUid. Type 3 opens
 * BlogActivicy and passes videoUid as blogUid. Other types, and a null list, do nothing.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AppConfig;

class VideoItemClickListener implements View.OnClickListener {
    final GameRecommedActivity activity;
    /**
     * The position is fixed at construction, but the list is read at click time, so the position
     * must still be in range then or get throws IndexOutOfBoundsException.
     */
    final int position;

    VideoItemClickListener(GameRecommedActivity father, int position) {
        this.activity = father;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (activity.videos != null) {
            if (activity.videos.get(position).type == 2) {
                // innerOpen chooses an in-app page for the link over an external app.
                if (activity.videos.get(position).innerOpen) {
                    Intent intent = new Intent();
                    intent.putExtra("RYPE", "recommend");
                    intent.putExtra("URL", activity.videos.get(position).actionUrl);
                    intent.setClass(activity,
                            SlidingMenuBoKePlanActivicy.class);
                    activity.startActivity(intent);
                    // Only the in-app screens get the slide animation; the external link and the
                    // type 3 start use the default transition.
                    activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    try {
                        // Set before the parse and the start, so the flag stays set even when
                        // starting the intent throws.
                        AppConfig.callSystemProgram = true;
                        Uri uri = Uri.parse(activity.videos.get(position).actionUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // startActivity throws ActivityNotFoundException when no app can handle
                        // the URI; the catch prints it and the click does nothing more.
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            } else if (activity.videos.get(position).type == 1) {
                Intent intent = new Intent();
                intent.putExtra("bokeUid", activity.videos.get(position).uid);
                intent.putExtra("videoUid", activity.videos.get(position).videoUid);
                intent.setClass(activity,
                        VideoPlayerActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else if (activity.videos.get(position).type == 3) {
                Intent intent = new Intent();
                // Type 3 items pass their videoUid under the key "blogUid".
                intent.putExtra("blogUid", activity.videos.get(position).videoUid);
                intent.setClass(activity, BlogActivicy.class);
                activity.startActivity(intent);
            }
        }
    }

}
