/*
 * Drives the home screen's side menu under Robolectric: it clicks the menu's rows and buttons,
 * then reads back the intents the activity starts and the badge text each row shows. Each test
 * first calls Home.reset. It then sets a saved account with Home.saved before Home.launch builds
 * MainActivity, so whether a silent log-in runs is fixed before the activity exists. The helpers
 * keep no state and look up the menu's ListView on every call. Log-in and badge counts arrive
 * asynchronously, so they are polled with ServerTestSupport.waitFor rather than asserted at once.
 */
package com.dratelor.kkyouxi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratelor.kkyouxi.LoginRegisterActivity;
import com.dratelor.kkyouxi.MainActivity;
import com.dratelor.kkyouxi.MineActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ServerTestSupport;
import com.dratelor.kkyouxi.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The side menu of the home page: toggling, its rows, its badges, its log-in buttons and the silent log-in. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

	@Before
	public void setUp() {
		// Runs before every test; each test below relies on starting from this reset rather than
		// from what the previous test left.
		Home.reset();
	}

	/**
	 * getChildAt counts from the first visible child, so the index equals the adapter position
	 * only while the menu is scrolled to its top. No test here scrolls the menu.
	 */
	private static View rowView(MainActivity home, int position) {
		return ((ListView) home.findViewById(R.id.slidingmenu_listview)).getChildAt(position);
	}

	/**
	 * performItemClick runs the list's item listener as a tap would. getNextStartedActivity
	 * returns null when the click started nothing, as for row 0 below. Robolectric also removes
	 * the intent from its queue, so each call sees only what this click started.
	 */
	private static Intent row(MainActivity home, int position) {
		((ListView) home.findViewById(R.id.slidingmenu_listview)).performItemClick(rowView(home, position), position, 0);
		return shadowOf(home).getNextStartedActivity();
	}

	/**
	 * getShortClassName gives the class name with a leading dot when the class sits in the app's
	 * package, e.g. ".SettingsActivity"; substring(1) drops that dot.
	 */
	private static String screen(Intent intent) {
		return intent.getComponent().getShortClassName().substring(1);
	}

	/**
	 * Returns null for INVISIBLE or GONE alike, so a hidden badge is told apart from one showing
	 * text.
	 */
	private static String badge(MainActivity home, int position) {
		TextView notice = (TextView) rowView(home, position).findViewById(R.id.slidingmenu_list_notice);
		return notice.getVisibility() == View.VISIBLE ? notice.getText().toString() : null;
	}

	@Test
	public void menuTogglesAndItsRowsOpenTheirScreens() {
		// an account saved, but logged out last time: the app does not log in
		Home.saved("demo123", false);
		MainActivity home = Home.launch();
		// Two clicks on the title's left button must flip getMenu().j() from true to false.
		home.findViewById(R.id.title_left_btn).performClick();
		assertTrue(home.slidingMenu.getMenu().j());
		home.findViewById(R.id.title_left_btn).performClick();
		assertFalse(home.slidingMenu.getMenu().j());

		// The title bar's dot is expected hidden while nobody is logged in.
		assertEquals(View.GONE, home.findViewById(R.id.line_image_point).getVisibility());
		// Row 6 must be laid out with a real height; otherwise the click on it below would not
		// reach the last row.
		assertTrue(rowView(home, 6).getHeight() > 0);
		// home is the screen on top: its row only closes the menu, and shows as the selected row
		assertNull(row(home, 0));
		TextView title = (TextView) rowView(home, 0).findViewById(R.id.slidingmenu_list_title);
		// The selected row's title must carry this ARGB colour; the titles of the other rows are
		// not checked.
		assertEquals(0xFFFF7600, title.getCurrentTextColor());
		assertEquals("SlidingMenuGameActivicy", screen(row(home, 1)));
		// Rows 2 to 4 all need an account, so while logged out each one starts the log-in screen
		// with type LOGIN instead of its own screen.
		for (int position = 2; position <= 4; position++) {
			Intent login = row(home, position);
			assertEquals("LoginRegisterActivity LOGIN", screen(login) + " " + login.getStringExtra("type"));
		}
		assertEquals("SettingsActivity", screen(row(home, 5)));
		assertEquals("SlidingMenuBoKePlanActivicy", screen(row(home, 6)));
		// The search box and the register button sit outside the list, so they are clicked
		// directly rather than through row.
		home.findViewById(R.id.smenu_search_linearlayout).performClick();
		assertEquals("SmenuSearchActivity", screen(shadowOf(home).getNextStartedActivity()));
		home.findViewById(R.id.btnRegister).performClick();
		// For register only the extra is checked, not which screen is started.
		assertEquals("REGIST", shadowOf(home).getNextStartedActivity().getStringExtra("type"));
	}

	@Test
	public void savedAccountLogsInAndTheMenuFollows() {
		Home.saved("demo123", true);
		MainActivity home = Home.launch();
		// Waiting on both the flag and the hidden log-in button proves that the menu has reacted,
		// not just UserInfo.
		assertTrue(ServerTestSupport.waitFor(() -> UserInfo.isLogin
				&& home.findViewById(R.id.logInBtn).getVisibility() == View.INVISIBLE));
		assertEquals(View.INVISIBLE, home.findViewById(R.id.btnRegister).getVisibility());
		assertEquals("演示用户", UserInfo.userName);
		// the counts of /user/getRedDot: followed videos on row 2, comments and replies on row 4
		assertTrue(ServerTestSupport.waitFor(() -> UserInfo.newVideoNum > 0 && UserInfo.newSessionNum > 0
				&& ("" + UserInfo.newVideoNum).equals(badge(home, 2))
				&& ("" + (UserInfo.newCommontNum + UserInfo.newSessionNum)).equals(badge(home, 4))));
		// Kept for comparison after the second request below. Row 4 shows the sum of comments and
		// replies, e.g. 2 comments and 3 replies give "5".
		String replies = badge(home, 4);
		// the red dot of the title bar follows the counts
		assertEquals(View.VISIBLE, home.findViewById(R.id.line_image_point).getVisibility());

		// Opening the followed videos is what clears row 2's badge, as the next wait shows.
		Intent followed = row(home, 2);
		assertEquals("SMenuAttentionActivicy AttentionPage", screen(followed) + " " + followed.getStringExtra("frompage"));
		assertTrue(ServerTestSupport.waitFor(() -> badge(home, 2) == null));
		// Row 3 starts a screen with the int extra type set to 2; its class is not checked.
		assertEquals(2, row(home, 3).getIntExtra("type", 0));
		assertEquals("MineActivity", screen(row(home, 4)));
		// the server keeps the followed videos seen: asked again, it counts none
		UserInfo.setNewSessionNum(0);
		UserInfo.getRedPointInfo();
		assertTrue(ServerTestSupport.waitFor(() -> replies.equals(badge(home, 4))));
		// Row 2 stays hidden because the server now counts no followed videos.
		assertNull(badge(home, 2));
	}

	@Test
	public void changedPasswordLeavesTheUserLoggedOut() {
		// Saved with log-in on, yet this account's silent log-in is expected to fail.
		Home.saved("demo124", true);
		MainActivity home = Home.launch();
		// the log-in, sent at the start, has been answered before the sections, sent 2 s later
		Home.loaded(home);
		// Without Home.loaded, this check could run before the answer arrived and pass for the
		// wrong reason.
		assertFalse(UserInfo.isLogin);
		assertEquals(View.VISIBLE, home.findViewById(R.id.logInBtn).getVisibility());
	}

	@Test
	public void logInAndLogOutTellTheMenu() {
		MainActivity home = Home.launch();
		home.findViewById(R.id.logInBtn).performClick();
		// The log-in screen is built from the very intent the home page started, so it gets the
		// same extras as after a real tap.
		LoginRegisterActivity login = Robolectric.buildActivity(LoginRegisterActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		((EditText) login.findViewById(R.id.emailEditTextLogIn)).setText("user109@example.com");
		((EditText) login.findViewById(R.id.pswEditTextLogIn)).setText("user109pass");
		login.findViewById(R.id.logInBtn1).performClick();
		// Waiting on the home page's button, not on UserInfo, checks that the log-in reached the
		// other activity's menu.
		assertTrue(ServerTestSupport.waitFor(() -> home.findViewById(R.id.logInBtn).getVisibility() == View.INVISIBLE));
		assertEquals(View.INVISIBLE, home.findViewById(R.id.btnRegister).getVisibility());

		// Settling first means the badge checked next reflects setNewCommontNum rather than a
		// server answer still in flight.
		assertTrue(ServerTestSupport.settle());
		UserInfo.setNewCommontNum(3);
		assertTrue(ServerTestSupport.waitFor(() -> "3".equals(badge(home, 4))));

		// The home page is paused before the other screen opens, so what it shows after the resume
		// below has to come from resuming.
		Home.controller.pause();
		ActivityController<MineActivity> mineScreen = Robolectric.buildActivity(MineActivity.class, row(home, 4)).setup();
		MineActivity mine = mineScreen.get();
		assertEquals(View.INVISIBLE, mine.slidingMenu.mLoginBtn.getVisibility());
		mine.findViewById(R.id.logOutBtn).performClick();
		// Idles the main looper so the work posted by the log-out has run before the buttons are
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, mine.slidingMenu.mLoginBtn.getVisibility());
		assertEquals(View.VISIBLE, mine.slidingMenu.mRegisterBtn.getVisibility());
		// back on the home page: its menu shows the log-out, and the counts that it missed
		mineScreen.pause();
		// The resume must refresh the buttons and row 4's badge, which the log-out cleared while
		// the page was paused.
		Home.controller.resume();
		assertEquals(View.VISIBLE, home.findViewById(R.id.logInBtn).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.btnRegister).getVisibility());
		assertTrue(ServerTestSupport.waitFor(() -> badge(home, 4) == null));
	}
}
