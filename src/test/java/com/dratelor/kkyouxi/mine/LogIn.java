/*
 * Static helpers shared by the mine tests. One logs in through UserInfo and the app's HTTP client,
 * starting from an empty cookie store. The others reach ListView rows, which exist only once they
 * are scrolled into view and laid out.
 */
package com.dratelor.kkyouxi.mine;

import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiClient;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.loopj.android.http.PersistentCookieStore;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Test helper: logs in the way the app does after a start with saved credentials, and lays out lists. */
final class LogIn {

	private LogIn() {
	}

	/** On a new session UserInfo.loginSuccess asks for the user's info; the server answers needLogin, so the app logs in silently. */
	static void as(String email, String password) {
		// An empty cookie store sends no session cookie, so the server treats the next request as
		// a new session.
		PersistentCookieStore cookies = new PersistentCookieStore(RuntimeEnvironment.getApplication());
		cookies.clear();
		ApiClient.client.setCookieStore(cookies);
		UserInfo.logOut();
		// Set to false by hand after logOut and before the credentials are filled in.
		UserInfo.m_isDoingLogin = false;
		UserInfo.email = email;
		UserInfo.passWord = password;
		UserInfo.loginSuccess(null, null);
		// The uid must also differ from AppConfig.guestUserId, so a guest session does not count
		// as logged in.
		assertTrue(waitFor(() -> UserInfo.isLogin && UserInfo.uid != AppConfig.guestUserId));
	}

	/** Scrolls the list to a row and lays it out (scrolling to the last row fires the list's load-more). */
	static View row(ListView list, int position) {
		// setSelection alone does not lay out the rows; idling the main looper does. The child
		// index is relative to the first visible row, e.g. position 11 with row 5 first on screen
		// gives child 6.
		list.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	static void scrollToEnd(ListView list) {
		row(list, rows(list) - 1);
	}

	/** Rows the list shows, without its header and footer views. */
	static int rows(ListView list) {
		// getCount includes headers and footers, so 10 items with one footer view give 10. A list
		// with no adapter yet counts as 0.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Clicks the view that shows this text (the app's dialogs give their buttons no ids). */
	static void click(View root, String text) {
		ArrayList<View> found = new ArrayList<>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws IndexOutOfBoundsException when no view shows the text; when several do, the first
		// one found is clicked.
		found.get(0).performClick();
	}
}
