/*
 * Checks UserInfo's session handling using the shared account helpers: what the after-login step
 * loads, how a request answered with needLogin is recovered, and the maintenance notice. The
 * @After hook clears maintenance so that later tests see a normal server.
 */
package com.dratelor.kkyouxi.account;

import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static com.dratelor.kkyouxi.account.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.dratelor.kkyouxi.ChangeUserNameActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** The after-login loading, the silent re-login on needLogin and the maintenance notice. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest {

	@Before
	public void setUp() {
		freshLoggedOut();
	}

	@After
	public void endMaintenance() {
		StubServer.setMaintenance(null, null);
	}

	@Test
	public void afterLoginTheUsersInfoListsAndBadgesAreLoaded() {
		remembered("demo@example.com", "demo123");
		assertTrue(UserInfo.isLogin);
		assertEquals(100, UserInfo.uid);
		assertEquals("演示用户", UserInfo.userName);
		assertEquals(UserInfo.enumUserType.normal, UserInfo.type);
		// These lists and counts arrive after login, so all of them are awaited before the exact
		// sizes are asserted: 12 favorites, 12 watch-later entries and 11 followed ids.
		assertTrue(waitFor(() -> UserInfo.favoriteEntity != null && UserInfo.thumberInfoEntity != null
				&& UserInfo.userReportInfoEntity != null && UserInfo.bokeIdList.size() > 0 && UserInfo.newSessionNum > 0));
		assertEquals(12, UserInfo.favoriteEntity.favoriteWatchLaterList.size());
		assertEquals(12, UserInfo.watchLaterEntity.favoriteWatchLaterList.size());
		assertEquals(11, UserInfo.bokeIdList.size());
		assertEquals(20, UserInfo.newVideoNum);
		assertEquals(12, UserInfo.newSessionNum);
		assertEquals(0, UserInfo.newCommontNum);
	}

	@Test
	public void needLoginLogsInSilentlyAndReplaysTheRequest() {
		// The app is made to believe it is logged in, but freshLoggedOut left it with no session
		// cookie, so the rename first meets needLogin. Success with no failure notice shows that
		// the app logged in silently and replayed the rename.
		UserInfo.email = "demo@example.com";
		UserInfo.passWord = "demo123";
		UserInfo.userName = "演示用户";
		UserInfo.isLogin = true;
		ChangeUserNameActivity a = Robolectric.buildActivity(ChangeUserNameActivity.class).setup().get();
		type(a, R.id.userNameEditText, "演示改名");
		a.findViewById(R.id.title_right_tv).performClick();
		assertTrue(waitFor(a::isFinishing));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertTrue(notices("修改失败").isEmpty());
		assertTrue(new String(serverGet("/user/getUserInfo"), StandardCharsets.UTF_8).contains("\"name\":\"演示改名\""));
	}

	@Test
	public void serviceMaintainShowsTheNotice() {
		// Maintenance is set before loginSuccess so the after-login requests meet it, and the app
		// must then show an AlertDialog with this title and message.
		StubServer.setMaintenance("停服维护", "预计两小时后恢复");
		UserInfo.loginSuccess(null, null);
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("停服维护", shadowOf(d).getTitle().toString());
		assertEquals("预计两小时后恢复", shadowOf(d).getMessage().toString());
	}
}
