/*
 * Opens WatchLaterColloctionActivicy with each list type as the type extra, then checks paging,
 * deletion in edit mode, row clicks and the push switches against the test server. Every test
 * starts from freshServer and a log-in as the demo account, so a deletion in one test never shows
 * in another. open stores the screen in the shared field, and delete and assertOpens act on that
 * field, so they must follow the open of the list they touch. The first page holds ten rows, and
 * scrolling to the last row loads the next page.
 */
package com.dratelor.kkyouxi.mine;

import static com.dratelor.kkyouxi.ServerTestSupport.freshServer;
import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dratelor.kkyouxi.BlogActivicy;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.WatchLaterColloctionActivicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The lists of WatchLaterColloctionActivicy: favourites (type 1), watch later (2), followed bloggers (11), push settings (12). */
@RunWith(RobolectricTestRunner.class)
public class CollectionListsTest {

	/**
	 * Set by open and replaced on every call; the helpers below always act on the latest screen.
	 */
	private WatchLaterColloctionActivicy activity;

	@Before
	public void logIn() {
		// Reset before the log-in so that every list starts full on the server.
		freshServer();
		LogIn.as("demo@example.com", "demo123");
	}

	private ListView open(int type) {
		activity = Robolectric.buildActivity(WatchLaterColloctionActivicy.class, new Intent().putExtra("type", type)).setup().get();
		ListView list = activity.findViewById(R.id.attention_listview);
		// Callers always start from a loaded first page of ten rows.
		assertTrue(waitFor(() -> LogIn.rows(list) == 10));
		return list;
	}

	/** Edit, tap the row, delete. */
	private void delete(ListView list, View row) {
		activity.findViewById(R.id.title_right_tv).performClick();
		list.performItemClick(row, list.getPositionForView(row), 0);
		// Exactly one row must be counted as selected before the title's right text is pressed a
		// second time to delete.
		assertEquals("已选择：1", ((TextView) activity.findViewById(R.id.title_middle_btn)).getText().toString());
		activity.findViewById(R.id.title_right_tv).performClick();
	}

	/** The row that shows this blogger's name. */
	private static View rowOf(ListView list, String name) {
		// Each index is scrolled to and laid out in turn, so rows beyond the first screen are
		// found too. Returns null when no row shows the name.
		for (int i = 0; i < LogIn.rows(list); i++) {
			View row = LogIn.row(list, i);
			if (((TextView) row.findViewById(R.id.atten_bokeName_tv)).getText().toString().equals(name)) return row;
		}
		return null;
	}

	/**
	 * Compares the full class name and one string extra, then returns the intent so the caller can
	 * check more extras.
	 */
	private Intent assertOpens(ListView list, View row, Class<?> screen, String key, String value) {
		list.performItemClick(row, list.getPositionForView(row), 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		assertEquals(value, next.getStringExtra(key));
		return next;
	}

	@Test
	public void watchLaterReachesPageTwoAndDeletesTheSelectedVideo() {
		ListView list = open(2);
		LogIn.scrollToEnd(list);
		// Twelve rows after the load-more: ten from page one and two from page two.
		assertTrue(waitFor(() -> LogIn.rows(list) == 12));
		delete(list, LogIn.row(list, 0));
		// Deleting one of 12 rows leaves 11.
		assertTrue(waitFor(() -> LogIn.rows(list) == 11));
		Dialog done = ShadowDialog.getLatestDialog();
		assertEquals("删除成功", ((TextView) ((ViewGroup) done.findViewById(android.R.id.content)).getChildAt(0)).getText());
		// Advances the clock by one second; the success dialog must have closed on its own by
		// then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(done.isShowing());

		// A new screen reloads from the server, so 11 rows after paging show that the delete was
		// stored and not just dropped from the adapter.
		ListView reopened = open(2);
		LogIn.scrollToEnd(reopened);
		assertTrue(waitFor(() -> LogIn.rows(reopened) == 11));
	}

	@Test
	public void favouriteRowOpensThePlayer() {
		ListView list = open(1);
		// Row 1 of the favourites must open video 2 of blogger 1.
		assertEquals("1", assertOpens(list, LogIn.row(list, 1), VideoPlayerActivity.class, "videoUid", "2").getStringExtra("bokeUid"));
	}

	@Test
	public void unfollowRemovesTheBloggerAndARowOpensTheBlog() {
		ListView list = open(11);
		LogIn.scrollToEnd(list);
		// Followed bloggers number eleven once the second page is in.
		assertTrue(waitFor(() -> LogIn.rows(list) == 11));
		delete(list, rowOf(list, "风行者"));
		assertTrue(waitFor(() -> LogIn.rows(list) == 10));
		// Unlike watch later, this list's dialog is still showing right after the delete.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		ListView reopened = open(11);
		assertNull(rowOf(reopened, "风行者"));
		assertEquals("老白解说", assertOpens(reopened, rowOf(reopened, "老白解说"), BlogActivicy.class, "blogUid", "1")
				.getStringExtra("bokeName"));
	}

	@Test
	public void pushSwitchIsStoredOnTheServer() {
		ListView list = open(12);
		CompoundButton off = rowOf(list, "小鱼搞笑").findViewById(R.id.switch_btn);
		assertFalse(off.isChecked());
		off.performClick();
		// The loading view is removed from the layout once the server has answered the switch.
		assertTrue(waitFor(() -> activity.findViewById(R.id.fl_root_loaddingview) == null));
		assertTrue(((CompoundButton) rowOf(list, "老白解说").findViewById(R.id.switch_btn)).isChecked());

		// A fresh screen reads the switch back from the server, so it must now be on.
		assertTrue(((CompoundButton) rowOf(open(12), "小鱼搞笑").findViewById(R.id.switch_btn)).isChecked());
	}
}
