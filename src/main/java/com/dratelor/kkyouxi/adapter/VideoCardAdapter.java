/*
 * Binds Video entries to SMenuVideoInfo row widgets and loads each cover through the imageLoader
 * and displayOptions inherited from SuperBaseAdapter. The source string, set in the constructor or
 * by updateVideos, picks what the count text shows: favourite count, time since last play, time
 * since verification, or play count. Rows are recycled by keeping the widget as the view's tag.
 */
package com.dratelor.kkyouxi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.widget.SMenuVideoInfo;

import java.util.ArrayList;

public class VideoCardAdapter extends SuperBaseAdapter 
{

	private Context context;
	private ArrayList<Video> videos  =  new ArrayList<Video>();
	private String source;
	/**
	 * Class.toString yields "class " followed by the fully qualified name.
	 */
	String logTag = VideoCardAdapter.class.toString();
	
	public VideoCardAdapter(Context context ,ArrayList<Video> inputVideos,String input)
	{
		super(context);
		this.context = context;
		this.videos = inputVideos;
		this.source = input;
	}
	
	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position)
	{
		Logger.logInfoWithTag(logTag, "getItem() position="+position+",tag="+source);
		// Returns the position itself as a boxed Integer, not the Video, and logs each call with
		// the current source.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		try
		{
			SMenuVideoInfo menuinfo ;
			// A new row creates its widget and stores it as the tag, and a recycled row gets the
			// same widget back from its tag.
			if(view==null)
			{
				menuinfo= new SMenuVideoInfo(context,parent);
				view = menuinfo.getView();
				view.setTag(menuinfo);
			}
			else
			{
				menuinfo = (SMenuVideoInfo)convertView.getTag();
			}
			
			Video v =videos.get(position);
			String coverUrl = AppConfig.buildIconUrlWithSuffix(v.bokeCreateTime, v.bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_SMALL, v.videoUid);
			imageLoader.displayImage(coverUrl, menuinfo.getBigImage(), displayOptions);
			menuinfo.setTitle(v.videoTitle);
			menuinfo.setBokeName(v.bokeName);
			if(source.equals("ColloctionIcon"))
			{
				menuinfo.setColloctionIcon(true);
				menuinfo.setPlayCount(DateUtils.formatPlayCount(v.allFavoritesNumber));
			}
			else if(source.equals("WatchRecordActivicy")) 
			{
				menuinfo.setplayIconGone();
				menuinfo.setPlayCount(DateUtils.getTimeAgo(v.lastPlayTime));
			}
			else if (source.equals("TimeSearchRes")) 
			{
				menuinfo.setplayIconINVISIBLE(true);
				menuinfo.setPlayCount(DateUtils.getTimeAgoSafe(v.verifyPassTime));
			}
			else
			{
				menuinfo.setColloctionIcon(false);
				menuinfo.setPlayCount(DateUtils.formatPlayCount(v.playNumber));
			}
			return view;
	    } catch (Exception e) {
	    	e.printStackTrace();
			return view;
	    }
	}
	
	public void updateVideos(ArrayList<Video> videos,String input)
	{
		this.videos = videos;
		this.source = input;
		this.notifyDataSetChanged();
	}

}
