/*
 * Opens the target of one banner item when it is tapped. Each listener is bound to a fixed
 * position in the banner's video list and branches on that item's type. Type 2 opens actionUrl
 * either in the app's own web screen or through the system with ACTION_VIEW. Type 1 opens the
 * video player, and type 3 opens BlogActivicy. Other types and a null list do nothing.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.Logger;

import java.util.ArrayList;

class BannerClickListener implements View.OnClickListener {

    BannerClickListener(MainActivity activity, ArrayList<Video> videos, int position) {
        this.activity = activity;
        this.videos = videos;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (null != videos) {
            // position must be a valid index into videos; get throws IndexOutOfBoundsException
            // otherwise, and nothing here catches it.
            Logger.logInfoWithTag("MainActivity","banner---type:" + videos.get(position).type);
            if (videos.get(position).type == 2) {//推广详情
            	// innerOpen keeps the page inside the app: the URL is passed as URL, with the
            	// extra RYPE set to recommend.
            	if(videos.get(position).innerOpen){
            		Intent intent = new Intent();
                    intent.putExtra("RYPE", "recommend");
                    intent.putExtra("URL", videos.get(position).actionUrl);
                    intent.setClass(activity, SlidingMenuBoKePlanActivicy.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            	}else {
                    try {
                        // callSystemProgram is set before the launch, so it stays true even when
                        // parsing or launching fails, for instance with no app to handle the URI;
                        // the exception is only printed.
                        AppConfig.callSystemProgram = true;
                        Uri uri = Uri.parse(videos.get(position).actionUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
				}
            } else if (videos.get(position).type == 1) {//视频详情
                Intent intent = new Intent();
                // The player gets the item's uid as bokeUid and its videoUid as videoUid.
                intent.putExtra("bokeUid", videos.get(position).uid);
                intent.putExtra("videoUid", videos.get(position).videoUid);
                intent.setClass(activity, VideoPlayerActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
            } else if (videos.get(position).type == 3) {//资讯详情
                Intent intent = new Intent();
                // For type 3 the item's videoUid is passed under the key blogUid, and unlike the
                // other branches no transition animation is applied.
                intent.putExtra("blogUid", videos.get(position).videoUid);
                intent.setClass(activity, BlogActivicy.class);
                activity.startActivity(intent);
            }
        }
    }

    private final MainActivity activity;

    private final ArrayList<Video> videos;

    private final int position;

}
