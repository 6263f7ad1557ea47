/*
 * Exercises MineActivity, SelfInfoActivity and ChangeUserNameActivity while logged in. Each test
 * starts from a fresh server with the demo account restored through remembered(). Results are
 * checked on screen and also on the server, through serverGet with the app's session cookie. That
 * means reading the user info reply or comparing the avatar bytes.
 */
package com.dratelor.kkyouxi.account;

import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static com.dratelor.kkyouxi.account.AccountTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.dratelor.kkyouxi.ChangeUserNameActivity;
import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.MineActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.SelfInfoActivity;
import com.dratelor.kkyouxi.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The Mine screen (name, badge, log out, avatar), self info and the user name change. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

	@Before
	public void setUp() {
		freshLoggedOut();
		remembered("demo@example.com", "demo123");
	}

	/**
	 * Decodes the reply as UTF-8 so the name checks can match non-ASCII text.
	 */
	private static String userInfo() {
		return new String(serverGet("/user/getUserInfo"), StandardCharsets.UTF_8);
	}

	@Test
	public void mineShowsTheUserAndLogsOut() {
		ActivityController<MineActivity> c = Robolectric.buildActivity(MineActivity.class).setup();
		MineActivity m = c.get();
		assertEquals("演示用户", text(m, R.id.userNameLable));
		assertEquals("12", text(m, R.id.noticeNumTextView));
		assertEquals(View.VISIBLE, m.findViewById(R.id.noticeNumTextView).getVisibility());

		// Logging out must do four things: start the login screen with type LOGIN, clear isLogin
		// and the shouldAutoLogin preference, and end the server session, which shows as a
		// needLogin reply.
		m.findViewById(R.id.logOutBtn).performClick();
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("LOGIN", next.getStringExtra("type"));
		assertFalse(UserInfo.isLogin);
		assertFalse(m.prefs.getPrefs().getBoolean("shouldAutoLogin", true));
		assertTrue(waitFor(() -> userInfo().contains("needLogin")));
		// The test drives a pause and then a resume so that the logged-out Mine screen finishes
		// itself.
		c.pause().resume();
		assertTrue(m.isFinishing());
	}

	@Test
	public void pickedAndCroppedImageBecomesTheAvatar() {
		MineActivity m = Robolectric.buildActivity(MineActivity.class).setup().get();
		// The avatar bytes from before are kept so the last assertion can tell that the server's
		// image changed.
		byte[] before = serverGet(UserInfo.userHeadUrl);
		m.findViewById(R.id.userHeadBtn).performClick();
		// Item 0 of the chooser starts the gallery pick. Its ACTION_GET_CONTENT intent is answered
		// with a content URI, and the screen must forward that URI to a crop request with outputX
		// 320.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(m).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals("content://media/external/images/media/7", crop.getDataString());
		assertEquals(320, crop.getIntExtra("outputX", 0));

		Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
		cropped.eraseColor(Color.RED);
		// The crop result carries the bitmap in the data extra. A solid red 320×320 image is
		// enough to make an upload that changes the stored bytes.
		shadowOf(m).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		assertTrue(waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(Arrays.equals(before, serverGet(UserInfo.userHeadUrl)));
	}

	@Test
	public void selfInfoChangesTheNameAndRejectsATakenOne() {
		ActivityController<SelfInfoActivity> c = Robolectric.buildActivity(SelfInfoActivity.class).setup();
		SelfInfoActivity s = c.get();
		assertEquals("演示用户", text(s, R.id.userNameValueTextView));
		assertEquals("demo@example.com", text(s, R.id.emailValueTextView));
		s.findViewById(R.id.userNameBtn).performClick();
		ChangeUserNameActivity a = open(ChangeUserNameActivity.class, shadowOf(s).getNextStartedActivity());

		type(a, R.id.userNameEditText, "老白解说");
		// title_right_tv submits the form. A name already in use must give exactly one notice and
		// keep the screen open.
		a.findViewById(R.id.title_right_tv).performClick();
		assertTrue(waitFor(() -> notices("修改失败").size() == 1));
		assertEquals("该昵称已被使用", notices("修改失败").get(0));
		assertFalse(a.isFinishing());

		type(a, R.id.userNameEditText, "新名字");
		a.findViewById(R.id.title_right_tv).performClick();
		assertTrue(waitFor(a::isFinishing));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Pause and resume make the self info screen show the new name, and the server's reply is
		// checked as well.
		c.pause().resume();
		assertEquals("新名字", text(s, R.id.userNameValueTextView));
		assertTrue(userInfo().contains("\"name\":\"新名字\""));
	}
}
