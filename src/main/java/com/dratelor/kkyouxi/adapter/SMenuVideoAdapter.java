/*
 * Backs a list of video rows built by SMenuVideoInfo, picking one of three icon and text layouts
 * through the iconMode given to updateVideos. Each row view is recycled through its tag, its icon
 * is loaded with the inherited imageLoader and displayOptions, and its play count is formatted by
 * DateUtils.
 */
package com.dratelor.kkyouxi.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.DateUtils;
import com.dratelor.kkyouxi.widget.SMenuVideoInfo;

import java.util.ArrayList;

public class SMenuVideoAdapter extends SuperBaseAdapter {
	private ArrayList<Video> videos;
	/**
	 * 0 selects middle video front-page icons, 1 selects video group icons, and any other value
	 * selects small front-page icons; it stays 0 until updateVideos sets it.
	 */
	private int iconMode;
	/**
	 * Shown as the boke name in mode 1 when a video's bokeName is null.
	 */
	private String defaultName;
	private Activity activity;
	
	public SMenuVideoAdapter(Activity activity, ArrayList<Video> videos) {
		super(activity);
		this.activity = activity;
		this.videos = videos;
	}

	@Override
	public int getCount() {
		// A null or empty list counts as no rows.
		return videos != null && !videos.isEmpty() ? videos.size() : 0;
	}
	
	public void updateVideos(ArrayList<Video> videos,int iconMode,String defaultName){
		this.iconMode = iconMode;
		this.videos = videos;
		this.defaultName = defaultName;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View sMenuVideoInfo = convertView;
		try {
			SMenuVideoInfo sMenuVideoInfoView;
			if (sMenuVideoInfo != null) {
				// A recycled view carries its SMenuVideoInfo in its tag, set when the view was
				// first built in the else branch.
				sMenuVideoInfoView = (SMenuVideoInfo) sMenuVideoInfo.getTag();
			} else {
				sMenuVideoInfoView = new SMenuVideoInfo(activity, parent);
				sMenuVideoInfo = sMenuVideoInfoView.getView();
				sMenuVideoInfo.setTag(sMenuVideoInfoView);
			}

			Video video = videos.get(position);
			
			String iconUrl;
			if (iconMode == 0) {
				iconUrl = AppConfig.buildIconUrlWithTag(video.bokeCreateTime, video.bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_MIDDLE, video.videoUid);
				sMenuVideoInfoView.setTitle(video.videoTitle);
				sMenuVideoInfoView.setBokeName(video.bokeName);
			}else if(iconMode == 1){
				// Group mode keys the icon by videoGroupUid and titles the row with the video's
				// name instead of videoTitle.
				iconUrl = AppConfig.buildIconUrlWithTag(video.bokeCreateTime,video.bokeUid,AppConfig.IconType.VIDEO_GROUP_ICON_MIDDLE,video.videoGroupUid);
				sMenuVideoInfoView.setTitle(video.name);
				if(video.bokeName==null){
					sMenuVideoInfoView.setBokeName(defaultName);
				}else{
					sMenuVideoInfoView.setBokeName(video.bokeName);
				}
			}else {
				iconUrl = AppConfig.buildIconUrlWithSuffix(video.bokeCreateTime, video.bokeUid, AppConfig.IconType.VIDEO_FRONT_PAGE_ICON_SMALL,video.videoUid);
				sMenuVideoInfoView.setTitle(video.videoTitle);
				sMenuVideoInfoView.setBokeName(video.bokeName);
			}
				
			imageLoader.displayImage(iconUrl, sMenuVideoInfoView.getBigImage(), displayOptions);
			String playCount = DateUtils.formatPlayCount(video.playNumber);
			sMenuVideoInfoView.setPlayCount(playCount);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sMenuVideoInfo;
	}
}
