/*
 * Click handler for the update dialog's download button. It closes the dialog, raises
 * AppConfig.callSystemProgram, and opens the update download URL from the DialogEntity with an
 * ACTION_VIEW intent.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.dratelor.kkyouxi.entity.DialogEntity;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.widget.NoticeDialog;

class DismissAndDownloadClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	final NoticeDialog dialog;
	final DialogEntity entity;
	
	DismissAndDownloadClickListener(BaseActivity activity,NoticeDialog dialog, DialogEntity entity)
	{
		super();
		this.activity = activity;
		this.dialog = dialog;
		this.entity = entity;
	}

	@Override
	public void onClick(View v)
	{
		// Any exception, such as a null update config or no activity able to handle the URI, is
		// printed and swallowed. The dialog is closed first, so it can be gone even when nothing
		// opens.
		try {
			dialog.dismiss();
			AppConfig.callSystemProgram=true;
			Uri uri = Uri.parse(entity.updateCfg.downloadUrl);
			Log.i(BaseActivity.TAG, "getupdatedialog:url--"+entity.updateCfg.downloadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
