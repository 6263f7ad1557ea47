/*
 * Drives SmenuSearchActivity through its edit box. Typing fills the keyword list with suggestions.
 * A suggestion tap or the enter key fills the result list. Scrolling to the end appends a second
 * page of ten, and the sort tabs reload the results. Searched keywords are kept as one string in
 * the kkyouxi_prefs preferences, joined by "=,=" with the newest first. setUp clears that file so
 * one test's history never reaches the next.
 */
package com.dratelor.kkyouxi.browse;

import static com.dratelor.kkyouxi.ServerTestSupport.freshServer;
import static com.dratelor.kkyouxi.ServerTestSupport.settle;
import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static org.junit.Assert.*;

import android.content.Intent;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.SmenuSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search: suggestions while typing, results in four sort tabs, paging, the keyword history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private SharedPreferences prefs;
	private SmenuSearchActivity activity;
	private EditText edit;
	private ListView keywords;
	private ListView results;

	@Before
	public void setUp() {
		freshServer();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("kkyouxi_prefs", Context.MODE_PRIVATE);
		// commit writes synchronously, so the cleared history is in place before the activity
		// reads it.
		prefs.edit().clear().commit();
	}

	private void open() {
		activity = Browse.open(SmenuSearchActivity.class, new Intent());
		edit = activity.findViewById(R.id.search_key_edit);
		keywords = activity.findViewById(R.id.search_keyword_listview);
		results = activity.findViewById(R.id.search_result_listview);
	}

	private void type(String text) {
		// The click comes first, as a user's tap on the box would; the suggestions follow the text
		// change that comes after it.
		edit.performClick();
		edit.setText(text);
	}

	private void enter() {
		// Sends both the down and the up event, as a real key press does.
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
	}

	private boolean firstResult(String title, String count) {
		// Waits for a full first page of 10 whose first title has the expected ending; the count
		// text is then read once, without retrying.
		return waitFor(() -> Browse.rows(results) == 10 && Browse.text(Browse.row(results, 0), R.id.smenu_video_title_tv).endsWith(title))
				&& count.equals(Browse.text(Browse.row(results, 0), R.id.smenu_video_count_tv));
	}

	@Test
	public void suggestionsSearchPagingPlayerAndSortTabs() {
		open();
		type("星海");
		assertTrue(waitFor(() -> keywords.getCount() == 10));
		keywords.performItemClick(Browse.row(keywords, 0), 0, 0);
		// Tapping the first suggestion searches it at once, and that search has 2 results.
		assertTrue(waitFor(() -> Browse.rows(results) == 2));
		// The spaces around the keyword are trimmed before searching, as the history stored below
		// shows.
		type(" 星海 ");
		// Lets the requests started by the text change finish before enter is pressed.
		assertTrue(settle());
		enter();
		assertTrue(waitFor(() -> Browse.rows(results) == 10));
		assertEquals(View.VISIBLE, results.getVisibility());
		assertEquals(View.GONE, keywords.getVisibility());
		// The typed keyword comes first, then the suggestion tapped earlier.
		assertEquals("星海=,=星海远征 通关 第6期", prefs.getString("searchedkey", ""));
		Browse.scrollToEnd(results);
		// The second page is appended, giving 20 rows.
		assertTrue(waitFor(() -> Browse.rows(results) == 20));
		// a new search from the open box pages again from its first page
		edit.setText("星海");
		assertTrue(settle());
		enter();
		assertTrue(waitFor(() -> Browse.rows(results) == 10));
		Browse.scrollToEnd(results);
		assertTrue(waitFor(() -> Browse.rows(results) == 20));
		// Result 0 opens the player for video 6.
		assertEquals(".VideoPlayerActivity 6 null null null", Browse.tap(results, 0));

		activity.findViewById(R.id.search_time_tv).performClick();
		// The time tab's first row ends in 第4期 and shows a relative time as its count.
		assertTrue(firstResult("第4期", "6小时前"));
		activity.findViewById(R.id.search_colloction_tv).performClick();
		// The colloction tab's first row ends in 第18期 with a count of 84.
		assertTrue(firstResult("第18期", "84"));
	}

	@Test
	public void historyKeepsFiveNewestAndEmptySearchSaysNoResult() {
		// Seeds five keywords, the most the history keeps.
		prefs.edit().putString("searchedkey", "a=,=b=,=c=,=d=,=e").commit();
		open();
		assertEquals(5, keywords.getCount());
		type("zzzz");
		enter();
		// A search with no results shows a toast and leaves the result list empty.
		assertTrue(waitFor(() -> "暂无结果".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, Browse.rows(results));
		// The new keyword goes first, and the oldest, e, is dropped to keep five.
		assertEquals("zzzz=,=a=,=b=,=c=,=d", prefs.getString("searchedkey", ""));
		edit.performClick();
		// Clicking the box shows the history again, with the newest keyword first.
		assertEquals("zzzz", Browse.text(Browse.row(keywords, 0), R.id.search_keyword_tv));
		activity.findViewById(R.id.search_clearhistory_tv).performClick();
		// Clearing the history leaves an empty string in the preference.
		assertEquals("", prefs.getString("searchedkey", ""));
	}
}
