/*
 * Launches the app through Home and checks how its start reacts to the client configuration and
 * update answers StubServer is set to give: the notice dialog, the ad switch, and the optional and
 * forced update dialogs. Home.reset gives each test a fresh server and fresh app statics. Within
 * one test, each launch sees what the earlier launches of that test saved, which is how "once per
 * version" and the hide time are checked.
 */
package com.dratelor.kkyouxi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.MainActivity;
import com.dratelor.kkyouxi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubserver.StubServer;

/** The client configuration (public notice, ad switch) and the update check asked at each start. */
@RunWith(RobolectricTestRunner.class)
public class ClientConfigTest {
	/**
	 * Title of the update dialog, used to find it.
	 */
	private static final String UPDATE = "发现新版本";

	@Before
	public void setUp() {
		Home.reset();
	}

	@Test
	public void noticeShowsOncePerNewVersion() {
		Home.launch();
		Dialog notice = Home.shows("公告");
		assertEquals("[公告][新版本上线，欢迎体验弹幕和评论功能。][确定]", Home.texts(notice));
		Home.press(notice, "确定");
		assertFalse(notice.isShowing());

		// A second launch with the same configuration shows no notice.
		Home.loaded(Home.launch());
		assertNull(Home.dialog("公告"));
		// the server's update is this version (AppConfig.appVersionName, the version name): nothing to ask
		assertNull(Home.dialog(UPDATE));

		// setClientConfig takes the ad switch and a version; a new version brings the notice back.
		StubServer.setClientConfig(false, "1.0.2");
		Home.launch();
		Home.press(Home.shows("公告"), "确定");
		// versions are compared by number: 1.0.10 is newer than 1.0.2
		StubServer.setClientConfig(false, "1.0.10");
		Home.launch();
		Home.shows("公告");
	}

	@Test
	public void adSwitchDropsTheAdBanners() {
		StubServer.setClientConfig(true, "1.0.1");
		// adClose is only set once the first load has happened, and the next launch builds its
		// banners with ads off.
		Home.loaded(Home.launch());
		assertTrue(KuaiKanApplication.adClose);
		MainActivity home = Home.launch();
		// of the four top banners the ad one (a page inside the app) is gone; three remain
		List<Intent> taps = Home.taps(home, R.id.main_recommend_banner, 4);
		// Of the remaining banners, the second opens a blog and the others open videos.
		assertEquals("3 2 35 3", taps.get(0).getStringExtra("videoUid") + " " + taps.get(1).getStringExtra("blogUid")
				+ " " + taps.get(2).getStringExtra("videoUid") + " " + taps.get(3).getStringExtra("videoUid"));
	}

	@Test
	public void optionalUpdateAsksAgainOnlyAfterItsHideTime() {
		StubServer.setUpdate("1.1", false);
		Home.launch();
		Dialog update = Home.shows(UPDATE);
		assertEquals("[发现新版本][修复了一些问题。][稍后][安装]", Home.texts(update));
		// Choosing later closes the dialog, and the next launch, still inside the hide time, does
		// not ask again.
		Home.press(update, "稍后");
		assertFalse(update.isShowing());
		Home.loaded(Home.launch());
		assertNull(Home.dialog(UPDATE));
	}

	@Test
	public void forcedUpdateOffersOnlyInstall() {
		StubServer.setUpdate("1.2", true);
		MainActivity home = Home.launch();
		Dialog update = Home.shows(UPDATE);
		assertEquals("[发现新版本][修复了一些问题。][安装]", Home.texts(update));
		// Install starts a view intent for the apk, and the dialog stays showing.
		Home.press(update, "安装");
		Intent download = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://app.streamhub.example/upload/apk/app.apk", download.getDataString());
		assertTrue(update.isShowing());
	}
}
