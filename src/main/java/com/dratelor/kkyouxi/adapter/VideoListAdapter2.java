/*
 * Binds each video to a row showing its bokeName, formatted play count, title, a small boke head
 * icon and a middle-size front-page thumbnail, and makes the row container open the player on
 * click. setVideos swaps the list and triggers a redraw. The count and item lookups treat a null
 * or empty list as zero rows. Row widgets are looked up once per inflated view and cached in a
 * holder in its tag. activity and videos are package-visible because VideoClickListener reads them
 * at click time.
 */
package com.dratelor.kkyouxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.BaseActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.DateUtils;

import java.util.ArrayList;

public class VideoListAdapter2 extends SuperBaseAdapter {

    Activity activity;
    ArrayList<Video> videos;
    /**
     * Reassigned on every getView call; it only names the holder of the row being bound.
     */
    private VideoViewHolder holder;

    public VideoListAdapter2(Activity activity, ArrayList<Video> videos) {
        super(activity);
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos == null || videos.isEmpty() ? 0 : videos.size();
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return videos == null || videos.isEmpty() ? null : videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            if (convertView == null) {
                holder = new VideoViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.widget_videoinfo, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_0);
                holder.playNumberView = (TextView) convertView.findViewById(R.id.tv_1);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_2);
                holder.headImage = (ImageView) convertView.findViewById(R.id.img_0);
                holder.thumbnailImage = (ImageView) convertView.findViewById(R.id.img_1);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll_0);
                convertView.setTag(holder);
            } else {
                holder = (VideoViewHolder) convertView.getTag();
            }
            // A position past the end of the list throws here and is caught below, so the row
            // keeps its old content.
            Video videoInfo = videos.get(position);
            holder.nameView.setText(videoInfo.bokeName);
            String playCount = DateUtils.formatPlayCount(videoInfo.playNumber);
            holder.playNumberView.setText(playCount);
            holder.titleView.setText(videoInfo.videoTitle);
            String imageUrl = AppConfig.buildIconUrl(videoInfo.bokeCreateTime, videoInfo.bokeUid, AppConfig.IconType.HEAD_ICON_SMALL);
            // The activity given to the constructor must be a BaseActivity, or this cast throws
            // and the row is returned only partly bound.
            imageLoader.displayImage(imageUrl, holder.headImage, ((BaseActivity) activity).getPhotoDisplayOptions());
            imageUrl = AppConfig.buildIconUrlWithSuffix(videoInfo.bokeCreateTime, videoInfo.bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_MIDDLE, videoInfo.videoUid);
            imageLoader.displayImage(imageUrl, holder.thumbnailImage, displayOptions);
            // A fresh listener on each bind makes a recycled row open the video at its current
            // position rather than its first one.
            holder.container.setOnClickListener(new VideoClickListener(this, position));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static final class VideoViewHolder {
        TextView nameView;
        TextView playNumberView;
        TextView titleView;
        ImageView headImage;
        ImageView thumbnailImage;
        LinearLayout container;
    }
}
