/*
 * Message handler for BlogActivicy that closes the activity's notice info dialog when message 103
 * arrives. All other message codes are ignored.
 */
package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;

class DismissProgressHandler extends Handler
{
	final BlogActivicy activity;

	DismissProgressHandler(BlogActivicy activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			// The null check covers a 103 that arrives before any notice dialog exists.
			case 103:
				if(activity.noticeInfoDialog!=null)
					activity.noticeInfoDialog.dismiss();
			break;
		}
	}
}
