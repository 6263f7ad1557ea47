/*
 * Feeds a list widget one image row per video, inflating a gallery item layout and having the
 * inherited image loader fetch each video's icon. Rows are recycled through a holder kept in the
 * view tag, so the id lookup runs only for freshly inflated views.
 */
package com.dratelor.kkyouxi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.Video;

import java.util.ArrayList;

public class HorizontalScrollAdapter extends SuperBaseAdapter {

    private static final String TAG = "HorizontalScroll";
    private LayoutInflater inflater;
    private ArrayList<Video> videos = new ArrayList<Video>();

    public HorizontalScrollAdapter(Context context, ArrayList<Video> vs) {
        super(context);
        inflater = LayoutInflater.from(context);
        // Stores the caller's list reference, so later changes to that list show up here once the
        // widget redraws.
        this.videos = vs;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the video stored there.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GalleryViewHolder holder;
        if (convertView == null) {
            holder = new GalleryViewHolder();
            convertView = inflater.inflate(R.layout.hsrollview_gallery_item,
                    parent, false);
            holder.image = (ImageView) convertView
                    .findViewById(R.id.id_index_gallery_item_image);

            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        // A position past the end of the list leaves a recycled row showing its previous image.
        if(position < videos.size()){
            // The path segments come from the video's bokeCreateTime, bokeUid and videoUid.
            String imageUrl = "http://app.videosite.example/upload/" + videos.get(position).bokeCreateTime
                    + "/" + videos.get(position).bokeUid + "/icon/5_" + videos.get(position).videoUid + ".jpg";
            imageLoader.displayImage(imageUrl, holder.image, displayOptions);
        }

        return convertView;
    }

    private class GalleryViewHolder {
        ImageView image;
    }

}
