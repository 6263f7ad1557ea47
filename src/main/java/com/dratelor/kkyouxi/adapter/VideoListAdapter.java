/*
 * Backs a list of video rows inflated from widget_videoinfo, each showing the boke name, a
 * formatted play count, the title and two images, and each tappable through a
 * VideoItemClickListener. Row views are recycled through a view holder stored in the view's tag,
 * and the click listener reads the package-private videos and activity fields when tapped.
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

public class VideoListAdapter extends SuperBaseAdapter {
    /**
     * Shared across getView calls and overwritten on each one, so it holds only the current row's
     * holder during that call.
     */
    private VideoInfoHolder holder;
    ArrayList<Video> videos;
    Activity activity;

    public VideoListAdapter(Activity activity, ArrayList<Video> videos) {
        super(activity);
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero rows.
        return videos != null && !videos.isEmpty() ? videos.size() : 0;
    }

    public void updateVideos(ArrayList<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return videos != null && !videos.isEmpty() ? videos.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    static final class VideoInfoHolder {
        TextView name;
        TextView playCount;
        TextView title;
        ImageView cover;
        ImageView avatar;
        LinearLayout container;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // A recycled row already carries its holder in its tag, set by the else branch.
            if (convertView != null) {
                holder = (VideoInfoHolder) convertView.getTag();
            } else {
                holder = new VideoInfoHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.widget_videoinfo, null);
                holder.name = (TextView) convertView.findViewById(R.id.tv_0);
                holder.playCount = (TextView) convertView.findViewById(R.id.tv_1);
                holder.title = (TextView) convertView.findViewById(R.id.tv_2);
                holder.cover = (ImageView) convertView.findViewById(R.id.img_0);
                holder.avatar = (ImageView) convertView.findViewById(R.id.img_1);
                holder.container = (LinearLayout) convertView.findViewById(R.id.ll_0);
                convertView.setTag(holder);
            }
            Video video = videos.get(position);
            holder.name.setText(video.bokeName);
            String playCount = DateUtils.formatPlayCount(video.playNumber);
            holder.playCount.setText(playCount);
            holder.title.setText(video.videoTitle);
            // The head icon goes into the view held as cover, using BaseActivity's photo display
            // options, so activity must be a BaseActivity or the cast throws and is logged.
            String headiconUrl = AppConfig.buildIconUrl(video.bokeCreateTime, video.bokeUid, AppConfig.IconType.HEAD_ICON_SMALL);
            imageLoader.displayImage(headiconUrl, holder.cover, ((BaseActivity) activity).getPhotoDisplayOptions());
            // The middle front-page icon goes into the view held as avatar, with the inherited
            // displayOptions.
            String frontPageIconUrl = AppConfig.buildIconUrlWithSuffix(video.bokeCreateTime, video.bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_MIDDLE, video.videoUid);
            imageLoader.displayImage(frontPageIconUrl, holder.avatar, displayOptions);
            // A new listener is set on every bind, replacing the one from the row's previous
            // position.
            holder.container.setOnClickListener(new VideoItemClickListener(this,position));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }
}
