/*
 * Pull-down refresh for GameKindsActivicy. It clears both video lists, resets both page indexes to
 * 0 (which also clears the -5 end marker) and reloads page 0 of each list. After three seconds it
 * ends the animation through message 20, whether or not the loads have finished.
 */
package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.widget.PullToRefreshGameKind;

class GameKindsRefreshListener implements PullToRefreshGameKind.OnHeaderRefreshListener{
	final GameKindsActivicy activity;
	
	GameKindsRefreshListener(GameKindsActivicy activity){
		this.activity = activity;
	}
	
	@Override
	public void onHeaderRefresh(PullToRefreshGameKind view) {

		activity.hotVideos.clear();
		activity.newVideos.clear();
		activity.hotPageIndex = 0;
		activity.pageIndex = 0;
		activity.loadHotVideos(0, activity.gameUid, activity.videoType);
		activity.loadNewVideos(0, activity.gameUid, activity.videoType);
		activity.bannerHandler.sendEmptyMessageDelayed(20, 3000L);
		// Banners are reloaded only for the "frommain" entry point, with videoType + 3 as the
		// banner kind.
		if("frommain".equals(activity.fromPage)){
			
			activity.loadBanners(activity.videoType + 3);
		}
	}

}
