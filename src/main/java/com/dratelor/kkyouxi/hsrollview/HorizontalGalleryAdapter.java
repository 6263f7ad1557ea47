/*
 * Supplies thumbnail views for a list of Video entries. getView inflates an item view or reuses
 * one, keeps its ImageView in a holder stored as the view's tag, and passes the shared ImageLoader
 * a thumbnail address built from the video's fields, drawn with the given display options.
 */
package com.dratelor.kkyouxi.hsrollview;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.Video;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HorizontalGalleryAdapter {

    private final static String TAG = "HorizontalScroll";

    private Context context;
    /**
     * Replaced in the constructor by the caller's list, so the list is shared, not owned, and
     * later changes to it show up in getCount.
     */
    private ArrayList<Video> videos = new ArrayList<Video>();

    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public HorizontalGalleryAdapter(Context context, ArrayList<Video> videos,
                                    ImageLoader imageLoader, DisplayImageOptions displayOptions) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.videos = videos;
        this.imageLoader = imageLoader;
        this.displayOptions = displayOptions;
    }

    public int getCount() {
        return videos.size();
    }

    /**
     * Returns the index itself rather than the Video at that index.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        // The holder is set as the tag only when the view is inflated, so reused views can fetch
        // their ImageView without another findViewById.
        if ( convertView == null ) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(R.layout.hsrollview_gallery_item, parent, false);
            holder.image = (ImageView) convertView.findViewById(R.id.id_index_gallery_item_image);
            convertView.setTag( holder );
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Positions at or past the list size skip loading, so a reused view keeps its previous
        // image.
        if (position < videos.size()) {
            // The address joins the video's bokeCreateTime, bokeUid and videoUid, with the
            // videoUid part prefixed by "5_" and ending in ".jpg".
            String uri = "http://videos.example/upload/" + videos.get(position).bokeCreateTime + "/" + videos.get(position).bokeUid + "/icon/5_" + videos.get(position).videoUid + ".jpg";
            Log.e(TAG, "Ho--url:" + uri);
            imageLoader.displayImage(uri, holder.image, displayOptions);
        }

        return convertView;
    }

    private class ItemViewHolder {
        ImageView image;
    }
}
