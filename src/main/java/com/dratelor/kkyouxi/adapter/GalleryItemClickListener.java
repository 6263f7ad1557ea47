/*
 * Handles a click on one gallery item by opening a screen picked from the type of the video at the
 * stored position. Type 2 opens SlidingMenuBoKePlanActivicy with the item's action URL, type 1
 * opens VideoPlayerActivity with its ids, and any other type does nothing.
 */
package com.dratelor.kkyouxi.adapter;

import android.content.Intent;
import android.view.View;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.SlidingMenuBoKePlanActivicy;
import com.dratelor.kkyouxi.VideoPlayerActivity;

class GalleryItemClickListener implements View.OnClickListener
{
	final RecommendSwitchGalleryAdapter adapter;
	final int position;
	
	GalleryItemClickListener(final RecommendSwitchGalleryAdapter recommendSwitchGalleryAdapter,final int position)
	{
		this.adapter = recommendSwitchGalleryAdapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v)
	{
		// The video is read from the adapter's list when the click happens, not when the listener
		// is built, so the index must still be in range then.
		if (adapter.videos.get(position).type == 2) 
		{
			Intent intent = new Intent();
			intent.putExtra("RYPE", "recommend");
			intent.putExtra("URL", adapter.videos.get(position).actionUrl);
			intent.setClass(adapter.activity, SlidingMenuBoKePlanActivicy.class);
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
		else if (adapter.videos.get(position).type == 1) 
		{
			Intent intent = new Intent();//到播放窗口
			intent.putExtra("bokeUid", adapter.videos.get(position).uid);
			intent.putExtra("videoUid", adapter.videos.get(position).videoUid);
			intent.setClass(adapter.activity, VideoPlayerActivity.class);
			adapter.activity.startActivity(intent);
			adapter.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
		}
	}
}
