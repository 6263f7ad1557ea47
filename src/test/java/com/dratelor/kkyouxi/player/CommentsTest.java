/*
 * Drives the player's comment area for video 1 through the screen as a user would, checking row
 * counts, cell texts, toasts and what the test server stores afterwards. Every test opens the
 * player through Play, then finds rows by building views straight from the list adapter. Report
 * flows go through the reasons screen and the form screen and hand results back in stack order.
 * The reply thread opens in the same screen and returns to the comment list.
 */
package com.dratelor.kkyouxi.player;

import static com.dratelor.kkyouxi.player.Play.MEDIA;
import static com.dratelor.kkyouxi.player.Play.click;
import static com.dratelor.kkyouxi.player.Play.text;
import static com.dratelor.kkyouxi.player.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dratelor.kkyouxi.AddCommentEditActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ServerTestSupport;
import com.dratelor.kkyouxi.ReportCommentActivity;
import com.dratelor.kkyouxi.ReportCommentDetailEditActivity;
import com.dratelor.kkyouxi.ReportDetailEditActivity;
import com.dratelor.kkyouxi.ReportSessionActivity;
import com.dratelor.kkyouxi.ReportSessionDetailEditActivity;
import com.dratelor.kkyouxi.ReportVideoActivity;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.widget.PullToRefreshView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The info and comments under the video (video 1: 12 comments, all liked; comment 1 has 11 replies). */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
	/**
	 * The player screen that open() set up; the helpers and assertions all read from it.
	 */
	private VideoPlayerActivity a;

	@Before
	public void fresh() {
		Play.fresh(MEDIA + "1/file/1_video.mp4");
	}

	/**
	 * Waits for the exact row count, not just a non-empty list, so a later page arriving cannot
	 * shift rows under the assertions.
	 */
	private ListView open(int rows) {
		a = Play.open("1");
		ListView list = a.findViewById(R.id.listview_forscrollview);
		assertTrue(until(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows));
		return list;
	}

	/**
	 * Builds a new row view with nothing to recycle, so it shows the adapter's current data; a
	 * click goes to the listeners of this new view.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String cell(ListView list, int position, int id) {
		return text(row(list, position), id);
	}

	@Test
	public void hotAndNewestCommentsArePaged() {
		// The counts expected here: 15 rows is 5 hot rows (0 to 4) and 10 newest rows starting at
		// row 5. The link adds 5 hot rows (20), and scrolling brings the last 2 newest (22), so
		// row 21 is the 12th comment.
		ListView list = open(15);
		assertEquals("最热评论", cell(list, 0, R.id.comment_type_title_textview));
		assertEquals("最新评论", cell(list, 5, R.id.comment_type_title_textview));
		assertEquals("第1条评论：好看！", cell(list, 5, R.id.comment_content_textview));
		row(list, 4).findViewById(R.id.more_hot_comment_linearlayout).performClick();
		assertTrue(until(() -> list.getAdapter().getCount() == 20));

		// Gives the page a real 480 by 800 size so that scrolling has somewhere to go.
		View page = a.getWindow().getDecorView();
		page.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		page.layout(0, 0, 480, 800);
		// A value far past the content, to reach the bottom, where the next page of newest
		// comments is asked for.
		a.findViewById(R.id.content_view).scrollTo(0, 100000);
		assertTrue(until(() -> list.getAdapter().getCount() == 22));
		assertEquals("第12条评论：前排", cell(list, 21, R.id.comment_content_textview));
	}

	@Test
	public void postedCommentIsShownFirstAmongTheNewest() {
		Play.logIn();
		ListView list = open(15);
		click(a, R.id.add_comment_textview);
		AddCommentEditActivity edit = Play.next(a, AddCommentEditActivity.class);
		((EditText) edit.findViewById(R.id.addcoment_detail_edittext)).setText("新评论来了");
		edit.findViewById(R.id.title_right_tv).performClick();
		// Handing the edit screen's result back is what the list waits for; the new comment then
		// leads the newest section at row 5, giving 16 rows.
		Play.back(a, edit);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(16, list.getAdapter().getCount());
		assertEquals("新评论来了", cell(list, 5, R.id.comment_content_textview));
		assertTrue(ServerTestSupport.page("http://app.streamhub.example/user/getNewVideoComment?videoUid=1").contains("新评论来了"));
	}

	@Test
	public void likeAndUnlikeChangeTheCount() {
		Play.logIn();
		ListView list = open(15);
		// Row 0 is the first hot comment. Each tap acts on a newly built row, so the second tap
		// sees the liked state and undoes it (4, 5, then 4).
		assertEquals("4", cell(list, 0, R.id.praise_number_textview));
		row(list, 0).findViewById(R.id.praise_imageview).performClick();
		assertTrue(until(() -> cell(list, 0, R.id.praise_number_textview).equals("5")));
		row(list, 0).findViewById(R.id.praise_imageview).performClick();
		assertTrue(until(() -> cell(list, 0, R.id.praise_number_textview).equals("4")));
	}

	/** Goes through the report screens (reason, then the form) and back to the player. */
	private void report(Class<? extends Activity> reasonsType, int reason, Class<? extends Activity> formType) {
		Activity reasons = Play.next(a, reasonsType);
		reasons.findViewById(reason).performClick();
		Activity form = Play.next(reasons, formType);
		// First submit of the form.
		form.findViewById(R.id.title_right_tv).performClick();
		// The "other" reason needs typed text: the empty submit only shows a toast, so the text is
		// filled in and the form is submitted again.
		if (reason == R.id.other_relativelayout) {
			assertEquals("请输入举报原因", ShadowToast.getTextOfLatestToast());
			((EditText) form.findViewById(R.id.report_detail_edittext)).setText("画面不全");
			form.findViewById(R.id.title_right_tv).performClick();
		}
		// Unwinds in stack order: the form's result goes to the reasons screen first, then the
		// reasons screen's result goes to the player.
		Play.back(reasons, form);
		Play.back(a, reasons);
	}

	@Test
	public void reportedCommentLosesItsReportIcon() {
		Play.logIn();
		ListView list = open(15);
		row(list, 1).findViewById(R.id.report_imageview).performClick();
		report(ReportCommentActivity.class, R.id.illegal_relativelayout, ReportCommentDetailEditActivity.class);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.report_imageview).getVisibility());
		// Only the reported comment loses its icon; the next row keeps it.
		assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.report_imageview).getVisibility());
	}

	@Test
	public void reportedVideoShowsItsFeedbackMark() {
		Play.logIn();
		open(15);
		click(a, R.id.report_video_linearlayout);
		report(ReportVideoActivity.class, R.id.other_relativelayout, ReportDetailEditActivity.class);
		assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
		assertTrue(until(() -> text(a, R.id.report_video_textview).equals("已反馈")));
	}

	@Test
	public void conversationPagesOlderRepliesTakesAReplyAndReportsOne() {
		Play.logIn();
		ListView comments = open(15);
		// Comment 1 has 11 replies, but only the newest 10 come first, so reply 2 heads the
		// thread.
		comments.performItemClick(row(comments, 0), 0, 0);
		ListView replies = a.findViewById(R.id.conversation_list);
		assertTrue(until(() -> replies.getAdapter() != null && replies.getAdapter().getCount() == 10));
		assertEquals("回复2：同意楼主", cell(replies, 0, R.id.comment_content_textview));
		PullToRefreshView pull = a.findViewById(R.id.index_pullRefreshView);
		// Calls the pull view's private header listener directly instead of simulating a drag;
		// this loads the one older reply, so row 0 becomes reply 1.
		Play.<PullToRefreshView.OnHeaderRefreshListener>field(pull, "headerRefreshListener").onHeaderRefresh(pull);
		assertTrue(until(() -> replies.getAdapter().getCount() == 11));
		assertEquals("回复1：同意楼主", cell(replies, 0, R.id.comment_content_textview));

		((EditText) a.findViewById(R.id.send_message_edittext)).setText("我也同意");
		click(a, R.id.send_session);
		// A sent reply goes to the end of the thread, at row 11 of 12.
		assertTrue(until(() -> replies.getAdapter().getCount() == 12));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertEquals("我也同意", cell(replies, 11, R.id.comment_content_textview));
		assertTrue(ServerTestSupport.page("http://app.streamhub.example/user/getCommentSessions?commentUid=1").contains("我也同意"));

		row(replies, 0).findViewById(R.id.report_imageview).performClick();
		report(ReportSessionActivity.class, R.id.illegal_relativelayout, ReportSessionDetailEditActivity.class);
		assertTrue(until(() -> row(replies, 0).findViewById(R.id.report_imageview).getVisibility() == View.GONE));

		// The title's back button leaves the thread within the same screen; the comment list still
		// has its 15 rows.
		click(a, R.id.btn_title_left);
		assertEquals(15, ((ListView) a.findViewById(R.id.listview_forscrollview)).getAdapter().getCount());
	}
}
