/*
 * Supplies rows for a video list, each row an image of the video's small front-page icon loaded
 * through the inherited image loader. setVideos swaps the list and triggers a redraw. The count
 * and item lookups treat a null or empty list as zero rows. getView catches and prints any failure
 * instead of throwing. Recycled rows reuse the holder kept in their view tag.
 */
package com.dratelor.kkyouxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AppConfig;

import java.util.ArrayList;

public class HourHotAdapter extends SuperBaseAdapter {
    private Activity activity;
    private ArrayList<Video> videos;
    /**
     * Overwritten on every getView call, so it only names the holder of the row currently being
     * bound.
     */
    private HourHotViewHolder holder;

    public HourHotAdapter(Activity activity, ArrayList<Video> videos) {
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
                holder = new HourHotViewHolder();
                // Inflated without a parent, so the parent's layout parameters are not applied to
                // the row root.
                convertView = LayoutInflater.from(activity).inflate(R.layout.widget_hourhot_main, null);
                holder.image = (ImageView) convertView.findViewById(R.id.hour_hot_main_widget);
                // The highlight is applied only when position 0 inflates a new view; a recycled
                // view keeps whatever background it already had.
                if (position == 0) {
                    // The value of AppConfig.highlightColor is passed directly as a color int.
                    convertView.setBackgroundColor(AppConfig.highlightColor);
                }
                convertView.setTag(holder);
            } else {
                holder = (HourHotViewHolder) convertView.getTag();
            }
            Video videoInfo = videos.get(position);

            String imageUrl = AppConfig.buildIconUrlWithSuffix(videoInfo.bokeCreateTime, videoInfo.bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_SMALL, videoInfo.videoUid);

            imageLoader.displayImage(imageUrl, holder.image, displayOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    static final class HourHotViewHolder {
        ImageView image;
    }
}
