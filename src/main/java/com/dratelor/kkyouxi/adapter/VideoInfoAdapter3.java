/*
 * Shows videos as rows with author name, formatted play count, title, the author's head icon and a
 * cover image. Head icons take display options from the activity, which must be a BaseActivity,
 * while covers use the options inherited from SuperBaseAdapter. Each row's container gets a new
 * VideoItemClickListener3 for its position, which reads this adapter's activity and videos fields
 * on click. A null or empty list counts as no rows.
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

public class VideoInfoAdapter3 extends SuperBaseAdapter 
{
	
	Activity activity;
	ArrayList<Video> videos;
	/**
	 * Reassigned on every getView call and read only within it.
	 */
	private VideoInfoViewHolder3 holder;
	
	public VideoInfoAdapter3(Activity activity, ArrayList<Video> videos) 
	{
		super(activity);
		this.activity = activity;
		this.videos = videos;
	}
	
	
	@Override
	public int getCount()
	{
		return (videos == null || videos.isEmpty() ) ? 0 : videos.size();
	}
	
	public void setVideos(ArrayList<Video> videos)
	{
		this.videos = videos;
		notifyDataSetChanged();
	}
	
	@Override
	public Object getItem(int position) 
	{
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
			// New rows inflate the layout and cache their child views in a holder stored as the
			// tag, and recycled rows reuse that holder.
			if (view == null) 
			{
				holder = new VideoInfoViewHolder3();
				view = LayoutInflater.from(activity).inflate(R.layout.widget_videoinfo, null);
				holder.authorView = (TextView)view.findViewById(R.id.tv_0);
				holder.playCountView = (TextView)view.findViewById(R.id.tv_1);
				holder.titleView = (TextView)view.findViewById(R.id.tv_2);
				holder.headIcon = (ImageView)view.findViewById(R.id.img_0);
				holder.coverImage = (ImageView)view.findViewById(R.id.img_1);
				holder.container = (LinearLayout)view.findViewById(R.id.ll_0);
				view.setTag(holder);
			} 
			else 
			{
				holder = (VideoInfoViewHolder3) view.getTag();
			}
			
			Video video = videos.get(position);
			holder.authorView.setText(video.bokeName);
			String playCount = DateUtils.formatPlayCount(video.playNumber);
			holder.playCountView.setText(playCount);
			holder.titleView.setText(video.videoTitle);
			final String headIconUrl = AppConfig.buildIconUrl(video.bokeCreateTime, video.bokeUid, AppConfig.IconType.HEAD_ICON_SMALL);
			// The cast to BaseActivity throws for any other activity; the catch below prints it
			// and the row stays partly bound.
			imageLoader.displayImage(headIconUrl,holder.headIcon, ((BaseActivity)activity).getPhotoDisplayOptions());
			String coverUrl = AppConfig.buildIconUrlWithSuffix(video.bokeCreateTime, video.bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_MIDDLE, video.videoUid);
			imageLoader.displayImage(coverUrl, holder.coverImage, displayOptions);
			// A fresh listener is set on every bind since a recycled row may now stand for a
			// different position.
			holder.container.setOnClickListener(new VideoItemClickListener3(this,position));
			
		}
		catch(Exception e)
		{
			// Any binding failure is printed, and the view is returned as it stands.
			e.printStackTrace();
		}
		return view;
	}
	
	
	static final class VideoInfoViewHolder3 
	{
		TextView           authorView;
		TextView           playCountView;
		TextView           titleView;
		ImageView          headIcon;
		ImageView          coverImage;
		LinearLayout          container;
	}
	
	
}
