/*
 * Opens BlogActivicy and BlogAnthologyActivicy through the Browse helpers on a fresh server and
 * checks what they load, what they start and how follow behaves. setUp leaves the user logged out
 * with stored credentials and an empty bokeIdList, so follow and unfollow can be read from that
 * list. BlogAnthologyActivicy lists a blogger's videos, their collections or one collection's
 * videos, depending on the TitleName extra. Scrolling its ScrollView to the bottom loads the next
 * page.
 */
package com.dratelor.kkyouxi.browse;

import static com.dratelor.kkyouxi.ServerTestSupport.freshServer;
import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratelor.kkyouxi.BlogActivicy;
import com.dratelor.kkyouxi.BlogAnthologyActivicy;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.widget.NoticeInfoDialog;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A blogger's page (info, videos, collections, web page, follow) and its video and collection lists, paged at the bottom. */
@RunWith(RobolectricTestRunner.class)
public class BlogTest {

	@Before
	public void setUp() {
		freshServer();
		UserInfo.m_isDoingLogin = false;
		UserInfo.isLogin = false;
		UserInfo.email = "user103@example.com";
		UserInfo.passWord = "user103pass";
		// A new list for each test, because follow and unfollow are observed through its contents.
		UserInfo.bokeIdList = new ArrayList<>();
	}

	private BlogActivicy open(String blogUid) {
		return Browse.open(BlogActivicy.class, new Intent().putExtra("blogUid", blogUid));
	}

	private static String web(BlogActivicy activity) {
		// The page's WebView is the first child of ll_web, and Browse.url reads its URL.
		return Browse.url((WebView) ((ViewGroup) activity.findViewById(R.id.ll_web)).getChildAt(0));
	}

	@Test
	public void blogPageShowsInfoVideosCollectionsAndWebPage() {
		BlogActivicy activity = open("2");
		View page = activity.findViewById(R.id.boke_activity_llt);
		GridView videos = activity.findViewById(R.id.grid_blog_video);
		GridView groups = activity.findViewById(R.id.grid_collection);
		// Waits until both grids fill: 12 videos shown and 2 collections, even though the video
		// header reports 18.
		assertTrue(waitFor(() -> videos.getCount() == 12 && groups.getCount() == 2));
		assertEquals("http://app.streamhub.example/upload/20150204/2/file/0.html", web(activity));
		assertEquals("阿飞攻略", Browse.title(videos));
		assertEquals("43万", Browse.text(page, R.id.tv_2));
		assertEquals("视频(18)", Browse.text(activity.findViewById(R.id.widget_video), R.id.textView1));
		assertEquals("选集(2)", Browse.text(activity.findViewById(R.id.widget_collection), R.id.textView1));

		activity.findViewById(R.id.widget_video).performClick();
		// Browse.started sums up the next started intent in one line, which is compared as a
		// whole.
		assertEquals(".BlogAnthologyActivicy null 2 播客视频列表 null", Browse.started(activity));
		groups.performItemClick(groups.getChildAt(1), 1, 1);
		assertEquals(".BlogAnthologyActivicy null 16 速通挑战 null", Browse.started(activity));
		assertEquals("http://app.streamhub.example/upload/boke/boke_index_page.html", web(open("11")));
	}

	@Test
	public void followNeedsLoginFollowsUnfollowsAndEndsLoadingWhenRefused() {
		BlogActivicy activity = open("2");
		TextView follow = activity.findViewById(R.id.title_right_tv);
		assertEquals("未关注", follow.getText().toString());
		// While logged out, follow starts the login screen instead of following.
		follow.performClick();
		assertEquals("LOGIN", shadowOf(activity).getNextStartedActivity().getStringExtra("type"));

		UserInfo.isLogin = true;
		follow.performClick();
		assertTrue(waitFor(() -> UserInfo.bokeIdList.contains("2")));
		assertEquals("已关注", follow.getText().toString());
		Dialog notice = ShadowDialog.getLatestDialog();
		assertTrue(notice instanceof NoticeInfoDialog && notice.isShowing());
		// The follow notice must close by itself within one second of main-looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(notice.isShowing());

		follow.performClick();
		assertTrue(waitFor(() -> UserInfo.bokeIdList.isEmpty()));
		assertEquals("未关注", follow.getText().toString());

		// Following user 101 is refused, and the loading view must still be removed afterwards.
		BlogActivicy notBlogger = open("101");
		notBlogger.findViewById(R.id.title_right_tv).performClick();
		assertTrue(waitFor(() -> notBlogger.findViewById(R.id.fl_root_loaddingview) == null));
	}

	private static ListView anthology(String titleName, String blogUid) {
		Intent intent = new Intent().putExtra("TitleName", titleName).putExtra("blogUid", blogUid).putExtra("bokeName", "老白解说");
		return Browse.open(BlogAnthologyActivicy.class, intent).findViewById(R.id.lv_video);
	}

	/**
	 * Waits until every row is laid out, so the content height includes all of them. It then
	 * scrolls the enclosing ScrollView to that height and reports whether the list grew to the
	 * given number of rows.
	 */
	private static boolean scrolledToBottomShows(ListView list, int rows) {
		ScrollView scroll = (ScrollView) list.getRootView().findViewById(R.id.index_scrollView);
		assertTrue(waitFor(() -> list.getChildCount() == list.getCount()));
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		return waitFor(() -> list.getCount() == rows);
	}

	@Test
	public void bloggerVideosPageToTheEndAndOpenThePlayer() {
		ListView list = anthology("播客视频列表", "1");
		assertTrue(waitFor(() -> list.getCount() == 12));
		// One scroll adds a second page of 12, so row 23 is the last video.
		assertTrue(scrolledToBottomShows(list, 24));
		assertEquals(".VideoPlayerActivity 22 null null null", Browse.tap(list, 23));
	}

	@Test
	public void collectionsPageAndOneCollectionPagesItsVideos() {
		ListView groups = anthology("播客选集列表", "1");
		assertTrue(waitFor(() -> groups.getCount() == 12));
		// Here the scroll adds only 2 rows, taking the collection list from 12 to 14.
		assertTrue(scrolledToBottomShows(groups, 14));
		assertEquals(".BlogAnthologyActivicy null 1 星海远征全流程 null", Browse.tap(groups, 0));

		ListView list = anthology("星海远征全流程", "1");
		assertTrue(waitFor(() -> list.getCount() == 10));
		// The collection's description must show in tv_name on the same screen as its videos.
		assertEquals("从零开始的完整通关。", Browse.text(list.getRootView(), R.id.tv_name));
		assertTrue(scrolledToBottomShows(list, 12));
		assertEquals(".VideoPlayerActivity 1 null null null", Browse.tap(list, 0));
	}
}
