/*
 * Drives the browse screens under Robolectric as a finger would, and reads back what the user
 * would see. Tests open an activity with open, then act through row, tap, scrollToEnd, pullDown or
 * banners. Each of these idles the main looper so that layout runs before children are read. The
 * destination of a tap is read by started, which pops the next started intent from the activity's
 * shadow, so each call consumes one intent. The waits come from ServerTestSupport: waitFor polls a
 * condition, and settle must succeed before a pull.
 */
package com.dratelor.kkyouxi.browse;

import static com.dratelor.kkyouxi.ServerTestSupport.settle;
import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** What a finger does on the browse screens, and what the user then reads. */
final class Browse {

	private Browse() {
	}

	static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs the activity through create, start and resume and makes it visible, so
		// views are laid out and the first loads are sent before the test reads anything.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static String url(WebView web) {
		// Fails the test instead of returning null when no load ever reaches the web view; the URL
		// is read again after the wait because the condition only yields a boolean.
		assertTrue(waitFor(() -> shadowOf(web).getLastLoadedUrl() != null));
		return shadowOf(web).getLastLoadedUrl();
	}

	static String text(View root, int id) {
		// Throws ClassCastException if the id names a view that is not a TextView, and
		// NullPointerException if root has no view with that id.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String title(View view) {
		// Reads the title button from the window's root view, so any view of the screen can be
		// passed in.
		return text(view.getRootView(), R.id.title_middle_btn);
	}

	/** What the banners open, tapped page by page. */
	static Set<String> banners(ViewPager pager) {
		// The click listener is only present once the banner items are bound; tapping before that
		// would start nothing.
		assertTrue(waitFor(() -> pager.getChildAt(0).hasOnClickListeners()));
		Set<String> opened = new HashSet<>();
		// Three pages are visited. Every child the pager holds (the current page and its kept
		// neighbours) is tapped, so one destination may be seen several times, and the set folds
		// these into one.
		for (int page = 0; page < 3; page++, pager.setCurrentItem(pager.getCurrentItem() + 1)) {
			// Runs the page change posted by setCurrentItem so the pager's children are those of
			// the new page.
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < pager.getChildCount(); i++) {
				pager.getChildAt(i).performClick();
				// The intent is consumed right after each click; a child whose click starts
				// nothing adds null.
				opened.add(started((Activity) pager.getContext()));
			}
		}
		// Removes the null of taps that started nothing; with ads off, the game recommendation
		// test counts 2 destinations instead of 3 this way.
		opened.remove(null);
		return opened;
	}

	/** The next started screen and the extras the browse jobs hand on. */
	static String started(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so the next call sees the activity
		// started after it.
		Intent next = shadowOf(activity).getNextStartedActivity();
		// Absent extras print as the word null; a video tap, for example, gives
		// ".VideoPlayerActivity 12 null null null".
		return next == null ? null : next.getComponent().getShortClassName() + " " + next.getStringExtra("videoUid") + " "
				+ next.getStringExtra("blogUid") + " " + next.getStringExtra("TitleName") + " " + next.getStringExtra("URL");
	}

	static ArrayList<View> withText(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		// Matches views under root whose text contains the given text, ignoring case.
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found;
	}

	static int rows(ListView list) {
		// Counts data rows only. A list with 10 items and one loading footer reports 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The view of a list position, scrolled to. */
	static View row(AbsListView list, int position) {
		// setSelection brings the position into view, and idling runs the layout before the child
		// is looked up.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		// Children are indexed from the first visible position: position 12 with first visible 9
		// is child 3.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static String tap(AbsListView list, int position) {
		// The position is passed both as the position and as the row id.
		list.performItemClick(row(list, position), position, position);
		return started((Activity) list.getContext());
	}

	/** Shows the last row and ends the scroll gesture. */
	static void scrollToEnd(AbsListView list) {
		// The last data row is the count less one, less any footers; a GridView has no footers, so
		// there it is simply the count less one.
		row(list, list.getCount() - 1 - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0));
		// Reports a touch scroll and then idle through AbsListView's private
		// reportScrollStateChange, as the end of a real fling would, so a scroll listener that
		// pages on idle at the list's end fires on the second call.
		for (int state : new int[] {OnScrollListener.SCROLL_STATE_TOUCH_SCROLL, OnScrollListener.SCROLL_STATE_IDLE}) {
			ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange", ClassParameter.from(int.class, state));
		}
	}

	/**
	 * A finger pulls the list's container down 400 px and lets go, once no page is still on its way (one landing after
	 * the pull would mix into the reloaded list).
	 */
	static void pullDown(AbsListView list) {
		assertTrue(settle());
		// Puts the first row in view so the container sees the list at its top when the pull
		// starts.
		row(list, 0);
		long t = SystemClock.uptimeMillis();
		// The finger goes down at y 20, moves 200 px twice to reach 420, then lifts at 420, where
		// the last move left it.
		int[] ys = {20, 220, 420, 420};
		int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
		for (int i = 0; i < ys.length; i++) {
			// Events share one down time and step 50 ms apart; x stays at 100.
			MotionEvent e = MotionEvent.obtain(t, t + i * 50, actions[i], 100, ys[i], 0);
			((View) list.getParent()).dispatchTouchEvent(e);
			// Hands the event back to MotionEvent's pool once it has been dispatched.
			e.recycle();
		}
	}
}
