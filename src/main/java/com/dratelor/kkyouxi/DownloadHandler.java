/*
 * Runs download-page work on the handler's thread by message code: 10 calls initImageLoader on the
 * activity, 11 dismisses its loading view, and other codes are ignored.
 */
package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;

class DownloadHandler extends Handler{
	
	final GameDownloadActivicy activity;
	
	DownloadHandler(GameDownloadActivicy activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 10:
			activity.initImageLoader();
			break;
		case 11:
			activity.loadingView.dismiss();
			break;

		default:
			break;
		}
	}
}
