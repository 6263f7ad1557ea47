/*
 * Sends the broadcasts that the app's manifest receivers listen for. It then checks their effects
 * on UserInfo, AppConfig, the started activity and the stub server's push channel per account.
 * send resolves the receivers through the package manager, builds each one with its no-argument
 * constructor, calls onReceive directly and then idles the main looper. The channel test depends
 * on order: a bind while logged out stores the channel only in UserInfo, and each later log-in or
 * bind sends it to the server for the current account.
 */
package com.dratelor.kkyouxi.mine;

import static com.dratelor.kkyouxi.ServerTestSupport.freshServer;
import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.dratelor.kkyouxi.SMenuAttentionActivicy;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The push service's broadcasts (bind, notification click) and the phone's incoming-call broadcast. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Delivers the broadcast as the system does: to a new instance of each receiver the manifest declares for it. */
	private void send(Intent intent) throws Exception {
		// Setting the package limits the query to this app's receivers.
		intent.setPackage(app.getPackageName());
		// A receiver class without a no-argument constructor makes newInstance throw, which fails
		// the test.
		for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
			((BroadcastReceiver) Class.forName(receiver.activityInfo.name).getDeclaredConstructor().newInstance()).onReceive(app, intent);
		}
		// Work the receivers posted has run before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void bind(String channel) throws Exception {
		// Imitates the push service's bind reply: method bind with a channel id.
		send(new Intent(PushMessageReceiver.ACTION_RECEIVE).putExtra("method", "bind").putExtra("channel_id", channel));
	}

	@Test
	public void channelIsRegisteredForTheLoggedInAccountAndMovesWithIt() throws Exception {
		freshServer();
		UserInfo.logOut();
		// Logged out, the bound channel is kept only in UserInfo.
		bind("chan-1");
		assertEquals("chan-1", UserInfo.bPushChannelId);
		LogIn.as("demo@example.com", "demo123");
		// The log-in sends the stored channel to the server for this account.
		assertTrue(waitFor(() -> "chan-1".equals(StubServer.pushChannel("demo@example.com"))));
		// A new bind while logged in moves the account to the new channel.
		bind("chan-2");
		assertTrue(waitFor(() -> "chan-2".equals(StubServer.pushChannel("demo@example.com"))));

		// Logging in as another account moves the channel to that account and clears it from the
		// previous one.
		LogIn.as("user101@example.com", "user101pass");
		assertTrue(waitFor(() -> "chan-2".equals(StubServer.pushChannel("user101@example.com"))
				&& StubServer.pushChannel("demo@example.com") == null));
	}

	@Test
	public void notificationClickOpensTheFollowedVideos() throws Exception {
		send(new Intent(PushMessageReceiver.ACTION_NOTIFICATION_CLICK).putExtra("title", "新视频"));
		// shadowOf(app) records activities started from the application context, since no activity
		// is on screen here.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(SMenuAttentionActivicy.class.getName(), next.getComponent().getClassName());
		assertEquals("AttentionPage", next.getStringExtra("frompage"));
	}

	@Test
	public void incomingCallMarksLeavingTheAppAsExpected() throws Exception {
		// Reset first, so the assert below can only pass if the receiver set the flag.
		AppConfig.callSystemProgram = false;
		// The shadow is put in the ringing state before the broadcast is sent.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
		send(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		assertTrue(AppConfig.callSystemProgram);
	}
}
