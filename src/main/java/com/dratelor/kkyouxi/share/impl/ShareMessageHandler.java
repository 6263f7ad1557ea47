/*
 * Handles ShareActionImpl's messages. A message whose what equals SHARE_SUCCESS_WHAT shows a short
 * success toast using the application context, and any other code is ignored.
 */
package com.dratelor.kkyouxi.share.impl;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.dratelor.kkyouxi.KuaiKanApplication;

class ShareMessageHandler extends Handler {
	final ShareActionImpl shareAction;

	ShareMessageHandler(ShareActionImpl shareAction) {
		this.shareAction = shareAction;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case ShareActionImpl.SHARE_SUCCESS_WHAT:
			Toast.makeText(KuaiKanApplication.getInstance(), "分享成功", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
