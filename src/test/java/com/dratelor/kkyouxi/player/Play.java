/*
 * Shared steps for the player tests: fresh resets the server and the app's static state and
 * registers playable media with the media player shadow, and logIn performs the app's
 * saved-credential login. open starts the player screen and waits out its start-up requests. until
 * runs the main looper in 0.1 s steps while waiting. next and back act as the system would between
 * a screen and the screen it starts, with requests remembering each start intent so that its
 * result can be sent back.
 */
package com.dratelor.kkyouxi.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.ServerTestSupport;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.orm.dao.manager.VideoDataManager;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;

import org.apache.http.impl.client.BasicCookieStore;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Player tests' steps: the server and the device's part, the player screen, the screens it starts. */
final class Play {
	/**
	 * Base of the main video urls; tests append a video number and file name.
	 */
	static final String MEDIA = "http://media.gamevideo.example/upload/20150103/";
	/**
	 * Controller of the last screen that open() set up; turn() and the tests' pause and resume use
	 * it, so it only covers that screen.
	 */
	static ActivityController<VideoPlayerActivity> screen;
	/**
	 * Start intent of every screen built by next(), looked up by back() when the screen's result
	 * is sent back.
	 */
	private static final Map<Activity, Intent> requests = new HashMap<>();

	private Play() {
	}

	/** A fresh server, a logged-out app without ads playing 高清, a phone (with an IMEI) that plays these urls (ads 5 s, else 60 s). */
	static void fresh(String... urls) {
		// The static login fields are cleared here so each test starts logged out with no saved
		// credentials.
		ServerTestSupport.freshServer();
		KuaiKanApplication.adClose = true;
		VideoDataManager.getDefaultSetting().setDefaultDefinition(AppConfig.qualityHigh);
		ApiClient.client.setCookieStore(new BasicCookieStore());
		UserInfo.logOut();
		UserInfo.email = null;
		UserInfo.passWord = null;
		UserInfo.userName = null;
		UserInfo.m_isDoingLogin = false;
		// Gives the phone a device id for the app to read.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService("phone")).setDeviceId("860000000000001");
		for (String url : urls) {
			// Media with "/ad/" in its url lasts 5000 ms and everything else 60000 ms, each with a
			// 100 ms preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url),
					new ShadowMediaPlayer.MediaInfo(url.contains("/ad/") ? 5000 : 60000, 100));
		}
	}

	/** The app's silent login with saved credentials, as user103 (no marks, follows or reports yet). */
	static void logIn() {
		UserInfo.email = "user103@example.com";
		UserInfo.passWord = "user103pass";
		// Runs the app's own login path with the credentials set above.
		UserInfo.loginSuccess(null, null);
		assertTrue(until(() -> UserInfo.isLogin && UserInfo.userName != null));
		// Waits for the user's lists so that a late reply does not change state during the test.
		assertTrue(ServerTestSupport.settle()); // the user's lists, asked for after the login
	}

	/** The player screen, once what it asks for at the start has come (a reply landing later would undo a tap). */
	static VideoPlayerActivity open(String videoUid) {
		screen = Robolectric.buildActivity(VideoPlayerActivity.class, new Intent().putExtra("videoUid", videoUid)).setup();
		assertTrue(ServerTestSupport.settle());
		return screen.get();
	}

	static boolean playing(VideoPlayerActivity a) {
		// Counts as playing only when the video view is playing and no ad is on.
		return a.videoView != null && a.videoView.isPlaying() && !VideoPlayerActivity.isAdPlaying;
	}

	/** The phone turned ("+land" or "+port"). */
	static void turn(String orientation) {
		RuntimeEnvironment.setQualifiers(orientation);
		// The new qualifiers only reach the screen through this configuration change.
		screen.configurationChange();
	}

	/** Lets replies arrive and the clock run 0.1 s a turn until the condition holds (at most 10 s). */
	static boolean until(BooleanSupplier condition) {
		return ServerTestSupport.waitFor(() -> {
			// Each try advances the main looper by 100 ms before checking, so timed work such as
			// countdowns and delayed posts can run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.getAsBoolean();
		});
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The visible text view under root that shows this text, or null. */
	static View find(View root, String text) {
		// Matches only views that are shown, so a hidden view or a view under a hidden parent is
		// skipped even if its text is equal.
		if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text)) return root;
		// Depth-first search in child order; the first match found is returned.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) return found;
		}
		return null;
	}

	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Starts the screen that this one asked for, as the system would. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails if the screen asked for a different activity than the test expects.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Builds the requested screen with the very intent it was started with and takes it
		// through setup.
		T started = Robolectric.buildActivity(type, intent).setup().get();
		requests.put(started, intent);
		return started;
	}

	/** Once the started screen finishes, hands its result back to the screen that asked for it. */
	static void back(Activity to, Activity done) {
		// The result is only final once the screen is finishing.
		assertTrue(until(done::isFinishing));
		// done must have come from next(), since its start intent is looked up there.
		shadowOf(to).receiveResult(requests.get(done), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static <T> T field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}
}
