/*
 * Confirm-button listener for the download dialog. It closes the dialog and then opens the stored
 * URL with an ACTION_VIEW intent, started from the web view client's activity, so the system picks
 * an app to handle it.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.widget.NoticeDialog;

class DownloadLinkClickListener implements View.OnClickListener{

	final GameDownloadActivicy.GameWebViewClient helper;
	final NoticeDialog dialog;
	final String url;
	
	DownloadLinkClickListener(GameDownloadActivicy.GameWebViewClient helper,
			NoticeDialog dialog, String url){
		this.helper = helper;
		this.dialog = dialog;
		this.url = url;
	}
	
	@Override
	public void onClick(View v) {
		try {
			dialog.dismiss();
			AppConfig.callSystemProgram = true;
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			helper.activity.startActivity(intent);
		} catch (Exception e) {
			// Any failure, such as no app able to handle the intent, is only printed, and the
			// dialog stays closed.
			e.printStackTrace();
		}
	}

}
