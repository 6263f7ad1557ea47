/*
 * Opens the update download URL from the DialogEntity in another app through ACTION_VIEW, raising
 * AppConfig.callSystemProgram first. Unlike the dismissing variant, it does not close any dialog.
 */
package com.dratelor.kkyouxi;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dratelor.kkyouxi.entity.DialogEntity;
import com.dratelor.kkyouxi.utils.AppConfig;

class DownloadUpdateClickListener implements View.OnClickListener
{
	final BaseActivity activity;
	final DialogEntity entity;
	
	DownloadUpdateClickListener(BaseActivity activity, DialogEntity entity)
	{
		super();
		this.activity = activity;
		this.entity = entity;
	}
	
	@Override
	public void onClick(View v)
	{
		// A null update config or a URI that no app can handle throws here, and the exception is
		// printed and dropped.
		try {
			AppConfig.callSystemProgram=true;
			Uri uri = Uri.parse(entity.updateCfg.downloadUrl);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
