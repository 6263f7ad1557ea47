/*
 * Click listener for a NoticeDialog button on the game download page; it only closes the dialog it
 * was built with.
 */
package com.dratelor.kkyouxi;

import android.view.View;

import com.dratelor.kkyouxi.widget.NoticeDialog;

class DownloadDismissListener implements View.OnClickListener{

	final GameDownloadActivicy.GameWebViewClient helper;
	final NoticeDialog dialog;
	
	DownloadDismissListener(GameDownloadActivicy.GameWebViewClient helper, NoticeDialog dialog){
		this.helper = helper;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
