/*
 * Drives ReadMessageActivity and SessionActivity against a fresh test server. The demo account is
 * used for replies, and a blogger account for comments on its videos. open hands the activity back
 * through a one-element array, because the lambda it waits with can only capture effectively final
 * variables. Paging and badges are checked together: after the pages are loaded, reloadBadges asks
 * the server for the counts again and they must have dropped to zero.
 */
package com.dratelor.kkyouxi.mine;

import static com.dratelor.kkyouxi.ServerTestSupport.freshServer;
import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ReadMessageActivity;
import com.dratelor.kkyouxi.SessionActivity;
import com.dratelor.kkyouxi.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Message centre: replies to my comments (sessions), comments on a blogger's videos, paging, badges, the thread screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreTest {

	@Before
	public void server() {
		freshServer();
	}

	private static ListView open(ReadMessageActivity[] out, int rows) {
		// The array slot is written before the lambda below reads it.
		out[0] = Robolectric.buildActivity(ReadMessageActivity.class).setup().get();
		ListView list = out[0].findViewById(R.id.conversation_list);
		// Loaded means the loading view is gone from the layout and the list holds the expected
		// rows. The blogger test passes 0, because its comment list is empty until a tab is
		// tapped.
		assertTrue(waitFor(() -> out[0].findViewById(R.id.fl_root_loaddingview) == null && LogIn.rows(list) == rows));
		return list;
	}

	/** Asks the server for the badge counts again, as the app does after log-in. */
	private static void reloadBadges() {
		// -1 is never a real count, so the wait below ends only after the server's answer has been
		// stored.
		UserInfo.newSessionNum = UserInfo.newCommontNum = -1;
		UserInfo.getRedPointInfo();
		assertTrue(waitFor(() -> UserInfo.newSessionNum >= 0));
	}

	@Test
	public void sessionsPageOnClearTheirBadgeAndASentReplyReloadsThem() {
		LogIn.as("demo@example.com", "demo123");
		assertTrue(waitFor(() -> UserInfo.newSessionNum > 0));
		ReadMessageActivity[] activity = new ReadMessageActivity[1];
		ListView list = open(activity, 10);
		assertEquals(View.GONE, activity[0].findViewById(R.id.session_title_linearlayout).getVisibility());
		LogIn.scrollToEnd(list);
		// Scrolling to the end loads two more sessions, 12 in all.
		assertTrue(waitFor(() -> LogIn.rows(list) == 12));
		reloadBadges();
		// With both pages seen, the server counts no unread sessions.
		assertEquals(0, UserInfo.newSessionNum);

		LogIn.row(list, 0).findViewById(R.id.other_commentator_linearlayout).performClick();
		ShadowActivity.IntentForResult thread = shadowOf(activity[0]).getNextStartedActivityForResult();
		// The thread screen is started for a result with request code 100, which the list uses to
		// reload when it returns.
		assertEquals(100, thread.requestCode);
		Activity session = Robolectric.buildActivity(SessionActivity.class, thread.intent).setup().get();
		assertEquals("第1条评论：好看！", ((TextView) session.findViewById(R.id.comment_content_textview)).getText().toString());
		((EditText) session.findViewById(R.id.send_message_edittext)).setText("谢谢");
		session.findViewById(R.id.send_session).performClick();
		assertTrue(waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast())));

		// Feeding the result back reloads the list from its first page: 10 rows again instead of
		// 12.
		shadowOf(activity[0]).receiveResult(thread.intent, Activity.RESULT_OK, null);
		assertTrue(waitFor(() -> LogIn.rows(list) == 10));
	}

	@Test
	public void bloggerSeesCommentsOnTheirVideosPagedAndMarkedNew() {
		LogIn.as("boke1@example.com", "boke1pass");
		assertTrue(waitFor(() -> UserInfo.newCommontNum > 0));
		int unread = UserInfo.newCommontNum;
		ReadMessageActivity[] activity = new ReadMessageActivity[1];
		// The screen opens with no rows; the comment tab must be tapped before the blogger's
		// comments load.
		ListView list = open(activity, 0);
		activity[0].findViewById(R.id.comment_message_relativelayout).performClick();
		assertTrue(waitFor(() -> LogIn.rows(list) == 10 && ((TextView) LogIn.row(list, 0)
				.findViewById(R.id.video_title_textview)).getText().length() > 0));
		// The last new comment on the first page must be marked: 4 unread gives row 3, and
		// anything above 9 is capped at row 9, the last of ten.
		assertEquals(View.VISIBLE, LogIn.row(list, unread > 9 ? 9 : unread - 1).findViewById(R.id.new_marker_imageview).getVisibility());
		LogIn.scrollToEnd(list);
		// Twenty rows means two full pages.
		assertTrue(waitFor(() -> LogIn.rows(list) == 20));
		reloadBadges();
		// After the second page, the server counts no unread comments.
		assertEquals(0, UserInfo.newCommontNum);
	}
}
