/*
 * Handles callbacks from the push service library, logging most of them. A successful bind stores
 * the channel id in UserInfo's static field and, if a user is logged in, registers it for push
 * messages. Tapping a notification opens the attention screen. The remaining callbacks only log or
 * have empty bodies.
 */
package com.dratelor.kkyouxi.baiduPushHandler;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dratelor.kkyouxi.MainActivity;
import com.dratelor.kkyouxi.SMenuAttentionActivicy;
import com.dratelor.kkyouxi.entity.UserInfo;

import java.util.List;

public class BaiduPushMassageReciever extends PushMessageReceiver{

	@Override
	public void onMessage(Context context, String message, String customContentString) {
		 Log.i("mm", "onMessage");
		  
	}

	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString) {
		 Log.i("mm", "onNotificationClicked");
		 // The setClass call below replaces the MainActivity target, so the attention activity is
		 // what starts, still carrying the frompage extra.
		 Intent intent = new Intent(context, MainActivity.class);
		 intent.putExtra("frompage", "AttentionPage");
		 intent.setClass(context.getApplicationContext(), SMenuAttentionActivicy.class);
		 // Required when an activity is started from the application context, which is not itself
		 // an activity.
		 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		 context.getApplicationContext().startActivity(intent);
	}

	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString) {
		 Log.i("mm", "onNotificationArrived + s = "+title+"s1 = "+description+"s2 = "+customContentString);
		
	}

	@Override
	public void onBind(Context context, int errorCode, String appId, String userId,
			String bPushChannelId, String requestId) {
		 Log.i("mm", "onBind" + " errorCode=" + errorCode + " appid=" + appId + " userId=" + userId + " channelId=" + bPushChannelId + " requestId=" + requestId);
		 Log.i("mm", "onBind");
		// Zero means success; on any other code the saved channel id stays as it was.
		if (errorCode == 0) {
			UserInfo.bPushChannelId = bPushChannelId;
			// With no user logged in, only the channel id is saved here.
			if (UserInfo.isLogin) {
				UserInfo.registPushMessage();
			}
		}
	}

	@Override
	public void a(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
	
	}

	@Override
	public void b(Context context, int errorCode, List<String> successTags,
			List<String> failTags, String requestId) {
		
	}
	

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags, String requestId) {
		
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		Log.i("mm", "onUnbind");
	}

}
