/*
 * Main-thread handler for GameKindsActivicy: 30 shows bannerVideos, 20 ends both refresh
 * animations, and 40 advances the banner pager one page.
 */
package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;

class GameKindsHandler extends Handler{
	final GameKindsActivicy activity;
	
	GameKindsHandler(GameKindsActivicy activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 30: {
			activity.showBanners(activity.bannerVideos);
			break;
		}
		case 20: {
			activity.refreshView.onHeaderRefreshComplete();
			activity.refreshView.onFooterRefreshComplete();
			break;
		}
		case 40:

			try {
				int item = activity.bannerPager.getCurrentItem();
				// Advances without wrapping; the page listener maps the position back using the
				// banner count as a modulus.
				activity.bannerPager.setCurrentItem(item + 1);
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
