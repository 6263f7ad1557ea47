/*
 * Shows video groups as rows with a name and a cover image built from the group's ids. A null or
 * empty list counts as no rows. Rows keep a VideoGroupViewHolder as their tag so recycled views
 * skip the child lookups.
 */
package com.dratelor.kkyouxi.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AppConfig;

import java.util.ArrayList;

public class VideoGroupAdapter extends SuperBaseAdapter 
{
	
	private Activity activity;
	private ArrayList<Video> videos;
	/**
	 * Reassigned on each getView call, from a new holder or the recycled view's tag, and only read
	 * within that call.
	 */
	private VideoGroupViewHolder holder;
	public VideoGroupAdapter(Activity activity, ArrayList<Video> videos) 
	{
		super(activity);
		this.activity = activity;
		this.videos = videos;
	}
	
	@Override
	public int getCount()
	{
		return (videos == null || videos.isEmpty()) ? 0 : videos.size();
	}
	
	public void setVideos(final ArrayList<Video> videos)
	{
		this.videos = videos;
		notifyDataSetChanged();
	}
	
	@Override
	public Object getItem(int position) 
	{
		// Yields null for a null or empty list; otherwise an out-of-range position throws from
		// get.
		return (videos == null || videos.isEmpty() ) ? null : videos.get(position);
	}
	
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		View view = convertView;
		try
		{
			if (view == null) 
			{
				holder = new VideoGroupViewHolder();
				view = LayoutInflater.from(activity).inflate(R.layout.widget_videogroupinfo, null);
				holder.nameView = (TextView)view.findViewById(R.id.tv_0);
				holder.container = (LinearLayout)view.findViewById(R.id.ll_0);
				holder.coverImage = (ImageView)view.findViewById(R.id.img_0);
				view.setTag(holder);
			}
			else 
			{
				holder = (VideoGroupViewHolder) view.getTag();
			}
			final Video video = videos.get(position);
			holder.nameView.setText(video.name);
			// The cover URL is keyed by the group's uid and uses the middle-size group icon type.
			String coverUrl = AppConfig.buildIconUrlWithTag(video.bokeCreateTime, video.bokeUid, AppConfig.IconType.VIDEO_GROUP_ICON_MIDDLE, video.videoGroupUid);
			imageLoader.displayImage(coverUrl, holder.coverImage, displayOptions);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return view;
	}
	
	

	static final class VideoGroupViewHolder 
	{
		TextView nameView;
		LinearLayout container;
		ImageView coverImage;
	}
}
