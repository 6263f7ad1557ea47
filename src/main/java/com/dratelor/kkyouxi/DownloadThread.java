/*
 * Thread that only posts message 10 to downloadHandler, which then runs initImageLoader on the
 * handler's thread.
 */
package com.dratelor.kkyouxi;

class DownloadThread extends Thread {

	final GameDownloadActivicy activity;
	
	DownloadThread(GameDownloadActivicy activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		super.run();
		activity.downloadHandler.sendEmptyMessage(10);
	}

}
