/*
 * Maps the pager position to an indicator dot by taking it modulo the number of videos, so with 4
 * videos page 9 selects dot 1.
 */
package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.adapter.OnPageChangeListenerAdapter;

class GameRecommedPageChangeListener extends OnPageChangeListenerAdapter{
	final GameRecommedActivity activity;
	
	GameRecommedPageChangeListener(GameRecommedActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		if (activity.videos != null) {
			activity.switchIndicator.setCurrentIndex(position
					% activity.videos.size());
		}
	}
	
	
}
