/*
 * Starts MainActivity as the launcher would and finds things on its home page for this package's
 * tests. launch builds the activity through the shared controller and sets the system task list,
 * then waits until the splash is gone and the hot grid is filled. loaded then waits for the tab
 * pages, which the app fills only after the config and the update check have answered. The dialog
 * helpers walk every view under a dialog's decor view depth-first, so texts lists the visible text
 * views in layout order, and dialog matches a dialog by the first of them. reset must run before
 * each test.
 */
package com.dratelor.kkyouxi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.MainActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ServerTestSupport;
import com.dratelor.kkyouxi.entity.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Test helper of the home tests: the app started from its launcher, and what its home page shows. */
final class Home {

	/** The home page's lifecycle, for tests that open another screen in front of it and come back. */
	static ActivityController<MainActivity> controller;

	private Home() {
	}

	/** A fresh server, and the app's statics as a new process has them. */
	static void reset() {
		ServerTestSupport.freshServer();
		// The chained assignment clears both flags.
		UserInfo.isLogin = UserInfo.m_isDoingLogin = false;
		UserInfo.email = null; // no silent re-login with an account of an earlier test
		// The chained assignment zeroes all three counters.
		UserInfo.newVideoNum = UserInfo.newCommontNum = UserInfo.newSessionNum = 0;
		KuaiKanApplication.adClose = false;
	}

	/** The account that the log-in screen saves, and whether the app logs in with it at the start. */
	static void saved(String password, boolean shouldAutoLogin) {
		Context app = RuntimeEnvironment.getApplication();
		// Writes the email, psw and shouldAutoLogin keys into the preference file named by
		// R.string.pref_name.
		app.getSharedPreferences(app.getString(R.string.pref_name), Context.MODE_PRIVATE).edit()
				.putString("email", "demo@example.com").putString("psw", password)
				.putBoolean("shouldAutoLogin", shouldAutoLogin).commit();
	}

	/** Starts the launcher's activity as a phone does; waits until the splash is gone, and what it asked for has come. */
	static MainActivity launch() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent is resolved from the manifest, so this proves MainActivity is the
		// launcher's entry.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		controller = Robolectric.buildActivity(MainActivity.class, launch);
		MainActivity home = controller.setup().get();
		// Right after setup, the splash shows and the title bar is hidden.
		assertEquals(View.VISIBLE, home.findViewById(R.id.main_splash_tv).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.title_rlt).getVisibility());
		// the system's part: its task list names the activity on top
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = launch.getComponent();
		// Replaces the shadow's task list with this single task, so each launch overwrites what
		// the one before it set.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
		assertTrue("home page filled", ServerTestSupport.waitFor(() -> count(home.getWindow().getDecorView(),
				R.id.main_hot_gridview) > 0 && home.findViewById(R.id.main_splash_tv).getVisibility() == View.GONE));
		// Fails the launch if pending requests do not settle.
		assertTrue(ServerTestSupport.settle()); // the banners among it: a banner filled later would undo a tap
		return home;
	}

	static int count(View root, int gridId) {
		// Counts the adapter's items, not the laid-out children, so items out of view count too.
		return ((GridView) root.findViewById(gridId)).getAdapter().getCount();
	}

	/** Waits for the first load, sent once the config and the update check have answered. */
	static void loaded(MainActivity home) {
		// Tab page 0 and tab page 1 must both have items.
		assertTrue("sections filled", ServerTestSupport.waitFor(() -> count(page(home, 0), R.id.main_tab_page_gridview) > 0
				&& count(page(home, 1), R.id.main_tab_page_gridview) > 0));
	}

	static View page(MainActivity home, int i) {
		// A tab's page is found through its more text view, whose tag holds the tab index; the
		// page is that view's grandparent.
		for (View page : views(home.findViewById(R.id.main_tab_pager))) {
			if (Integer.valueOf(i).equals(page.getTag()) && page.getId() == R.id.main_tab_page_more_tv) {
				return (View) page.getParent().getParent();
			}
		}
		// Reached when no more view carries this index as an Integer tag.
		throw new AssertionError("no page for tab " + i);
	}

	/** The open dialog of this title, or null. */
	static Dialog dialog(String title) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			// Dialogs that were closed stay in the shown list but are skipped; the first visible
			// text is the title, so the notice's texts begin with "[公告]".
			if (dialog.isShowing() && texts(dialog).startsWith("[" + title + "]")) {
				return dialog;
			}
		}
		return null;
	}

	static Dialog shows(String title) {
		// The title is the failure message; the dialog is looked up again because the wait returns
		// only a boolean.
		assertTrue(title, ServerTestSupport.waitFor(() -> dialog(title) != null));
		return dialog(title);
	}

	static String texts(Dialog dialog) {
		String all = "";
		for (View view : views(dialog.getWindow().getDecorView())) {
			if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
				// Each text is wrapped in brackets, giving for example "[title][message][button]".
				all += "[" + ((TextView) view).getText() + "]";
			}
		}
		return all;
	}

	static void press(Dialog dialog, String label) {
		for (View view : views(dialog.getWindow().getDecorView())) {
			// Every text view with exactly this label is clicked, so a repeated label would be
			// clicked more than once.
			if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
				view.performClick();
			}
		}
	}

	private static List<View> views(View view) {
		List<View> all = new ArrayList<>();
		all.add(view);
		// The root comes first, then each child's subtree in child order.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.addAll(views(((ViewGroup) view).getChildAt(i)));
		}
		return all;
	}

	/** Brings each of the banner's first pages into view, taps it and returns what it starts. */
	static List<Intent> taps(MainActivity home, int bannerId, int pages) {
		ViewPager banner = (ViewPager) home.findViewById(bannerId);
		List<Intent> started = new ArrayList<>();
		for (int p = 0; p < pages; p++) {
			// Jumps without a smooth scroll; idling lets the pager lay out the new page.
			banner.setCurrentItem(p, false);
			shadowOf(Looper.getMainLooper()).idle();
			for (int c = 0; c < banner.getChildCount(); c++) {
				// Only the child whose left edge equals the pager's scroll offset is in view;
				// neighbours kept by the pager are skipped.
				if (banner.getChildAt(c).getLeft() == banner.getScrollX()) {
					banner.getChildAt(c).performClick();
				}
			}
			// Pops one intent per page; a page whose tap started nothing adds null.
			started.add(shadowOf(home).getNextStartedActivity());
		}
		return started;
	}
}
