/*
 * Handler for the game-kind lists: 10 and 11 both refresh the video adapter, and 12 loads the next
 * hot-video page.
 */
package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;

class GameKindsRefreshHandler extends Handler{
	final GameKindsActivicy activity;
	
	GameKindsRefreshHandler(GameKindsActivicy activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 10:
			activity.videoAdapter.notifyDataSetChanged();
			break;
		case 11:

			activity.videoAdapter.notifyDataSetChanged();
			break;
		case 12:
			
				activity.videoTagUid = "MoreLltClick1";
				// The "MoreLltClick1" marker above stops HotVideoHandler from adding its
				// placeholder; a negative index, which it sets to -5 on an empty page, ends
				// paging.
				if (activity.hotPageIndex >= 0) {
					activity.hotPageIndex++;
					activity.loadHotVideos(activity.hotPageIndex, activity.gameUid,
							activity.videoType);
				}
			break;
		default:
			break;
		}
		
	}
	
}
