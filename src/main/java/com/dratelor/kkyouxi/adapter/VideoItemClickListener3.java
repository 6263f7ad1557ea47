/*
 * Opens VideoPlayerActivity for the video at a fixed position in a VideoInfoAdapter3, passing its
 * videoUid and bokeUid as extras.
 */
package com.dratelor.kkyouxi.adapter;

import android.view.View;

import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.utils.AppUtils;

class VideoItemClickListener3 implements View.OnClickListener
{
	final VideoInfoAdapter3 adapter;
	final int position;
	
	VideoItemClickListener3(final VideoInfoAdapter3 videoInfoAdapter3,final int position)
	{
		this.adapter = videoInfoAdapter3;
		this.position = position;
	}
	
	@Override
	public void onClick(View v)
	{
		// The video is read from the adapter's current list at click time, so the position must
		// still be in range.
		AppUtils.startActivityWithExtras(adapter.activity, VideoPlayerActivity.class,
				"videoUid", adapter.videos.get(position).videoUid,
				"bokeUid", adapter.videos.get(position).bokeUid);
	}
}
