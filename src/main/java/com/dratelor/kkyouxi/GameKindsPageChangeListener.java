/*
 * Keeps the banner indicator in step with the pager by taking the position modulo the banner
 * count, so with 3 banners page 7 selects dot 1.
 */
package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.adapter.OnPageChangeListenerAdapter;

class GameKindsPageChangeListener extends OnPageChangeListenerAdapter{
	final GameKindsActivicy activity;
	GameKindsPageChangeListener(GameKindsActivicy activity){
		this.activity = activity;
	}
	@Override
	public void onPageSelected(int position) {
		if (activity.bannerVideos != null) {
			activity.bannerIndicator.setCurrentIndex(position
					% activity.bannerVideos.size());
		}
	}
	
	
}
