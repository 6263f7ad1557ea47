/*
 * Launches the app through Home and checks the home page StubServer fills. It covers the rotating
 * banners, the hot strip, and the recommend dialog built from its top video. It also covers the
 * new-video tab and sections behind the tab strip, the loading cover, the pull that reloads, and
 * where each banner tap leads. launch already waits for the hot strip and the banners; loaded
 * waits for the tab pages. So launch, then loaded, must come before any tab page is read.
 */
package com.dratelor.kkyouxi.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dratelor.kkyouxi.MainActivity;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ServerTestSupport;
import com.dratelor.kkyouxi.adapter.VideoInfoAdapter;
import com.dratelor.kkyouxi.entity.Video;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start (splash, banners, hot and new strips, sections, tab strip, recommend dialog), the pull, the banner taps. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	@Before
	public void setUp() {
		Home.reset();
	}

	@Test
	public void homePageFillsFromTheServer() {
		MainActivity home = Home.launch();
		// The title bar shows once the splash is gone.
		assertEquals(View.VISIBLE, home.findViewById(R.id.title_rlt).getVisibility());
		// banners: the top one holds 4 items, the sub one 2 (shown twice), each rotating with its dots
		ViewPager top = (ViewPager) home.findViewById(R.id.main_recommend_banner);
		ViewPager sub = (ViewPager) home.findViewById(R.id.main_sub_banner);
		assertTrue(top.getChildCount() > 0 && sub.getChildCount() > 0);
		assertEquals(View.VISIBLE, home.findViewById(R.id.main_recommend_indicator).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.main_sub_indicator).getVisibility());
		// Each banner moves on by itself; the wait ends once both stand on item 1.
		assertTrue(ServerTestSupport.waitFor(() -> top.getCurrentItem() == 1 && sub.getCurrentItem() == 1));

		// The hot strip holds the top 4 videos.
		assertEquals(4, Home.count(home.getWindow().getDecorView(), R.id.main_hot_gridview));
		assertTrue(((TextView) home.findViewById(R.id.main_hot_time_tv)).getText().toString().endsWith("热度前4名"));
		// the recommend dialog names the hottest video
		Video hottest = (Video) ((GridView) home.findViewById(R.id.main_hot_gridview)).getAdapter().getItem(0);
		assertEquals("[热门推荐][" + hottest.videoTitle + "][稍后][观看]", Home.texts(Home.dialog("热门推荐")));

		// the first load waits for the config and the update check, then fills tab 0 (new) and sections 1..5
		Home.loaded(home);
		// over it the loading view, which goes 1 s after the hot strip and section 1 are in
		View decor = home.getWindow().getDecorView();
		// The loading view is still there right after the loads.
		assertTrue(decor.findViewById(R.id.fl_root_loaddingview) != null);
		// Moving the main looper's clock on by one second runs the delayed removal.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertNull(decor.findViewById(R.id.fl_root_loaddingview));
		GridView tabs = (GridView) home.findViewById(R.id.main_tab_gridview);
		// Taps tabs 0 to 5 in turn; each page holds 4 videos, and its time text ends in a count of
		// 4.
		for (int i = 0; i <= 5; i++) {
			tabs.performItemClick(tabs.getChildAt(i), i, i);
			View page = Home.page(home, i);
			assertEquals(4, Home.count(page, R.id.main_tab_page_gridview));
			assertTrue(((TextView) page.findViewById(R.id.main_tab_page_time_tv)).getText().toString()
					.endsWith("更新了4个视频"));
		}
		// the tapped tab takes the highlight, the first tab loses it
		assertEquals(5, ((ViewPager) home.findViewById(R.id.main_tab_pager)).getCurrentItem());
		// The selected tab's background is the opaque colour 0xFFFF7600; the first tab's
		// background is colour 0.
		assertEquals(0xFFFF7600, ((ColorDrawable) tabs.getChildAt(5).getBackground()).getColor());
		assertEquals(0, ((ColorDrawable) tabs.getChildAt(0).getBackground()).getColor());
	}

	@Test
	public void pullReloadsTheNewVideosAndTheSections() {
		MainActivity home = Home.launch();
		Home.loaded(home);
		// Page 0 holds the new videos and page 1 the first section.
		GridView newVideos = (GridView) Home.page(home, 0).findViewById(R.id.main_tab_page_gridview);
		GridView section = (GridView) Home.page(home, 1).findViewById(R.id.main_tab_page_gridview);
		((VideoInfoAdapter) newVideos.getAdapter()).setVideos(new ArrayList<>());
		((VideoInfoAdapter) section.getAdapter()).setVideos(new ArrayList<>());

		// Both adapters have just been emptied, so counts of 4 after the pull can only come from
		// the reload.
		PullToRefreshScrollView page = (PullToRefreshScrollView) home.findViewById(R.id.main_refresh_scrollview);
		// a finger drawn down the page's top, 20 px a step
		long down = SystemClock.uptimeMillis();
		// The finger goes down at y 100.
		page.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 100, 0));
		// Moves from 120 to 500 in 20 px steps, 400 px in all; each move's time is y ms after the
		// down time.
		for (int y = 120; y <= 500; y += 20) {
			page.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		// Lifts 20 ms after the last move, at the last move's y.
		page.dispatchTouchEvent(MotionEvent.obtain(down, down + 520, MotionEvent.ACTION_UP, 100, 500, 0));
		// Waits for both grids to be refilled and for the scroll view to leave its refreshing
		// state.
		assertTrue(ServerTestSupport.waitFor(() -> newVideos.getAdapter().getCount() == 4
				&& section.getAdapter().getCount() == 4 && !page.isRefreshing()));
	}

	@Test
	public void bannerTapsOpenWhatTheirTypeSays() {
		MainActivity home = Home.launch();
		// Taps the four pages of the top banner one by one.
		List<Intent> top = Home.taps(home, R.id.main_recommend_banner, 4);
		assertEquals(".VideoPlayerActivity 3", top.get(0).getComponent().getShortClassName() + " "
				+ top.get(0).getStringExtra("videoUid"));
		assertEquals(".BlogActivicy 2", top.get(1).getComponent().getShortClassName() + " "
				+ top.get(1).getStringExtra("blogUid"));
		// The third top banner opens the blog-plan screen with the recruit URL.
		assertEquals("http://app.streamhub.example/front_page/boke_recruit.jsp", top.get(2).getStringExtra("URL"));
		assertEquals(".SlidingMenuBoKePlanActivicy", top.get(2).getComponent().getShortClassName());
		assertEquals("35", top.get(3).getStringExtra("videoUid"));
		List<Intent> sub = Home.taps(home, R.id.main_sub_banner, 2);
		assertEquals("50", sub.get(0).getStringExtra("videoUid"));
		// The second sub banner's landing page opens through a view intent rather than a screen of
		// the app.
		assertEquals(Intent.ACTION_VIEW, sub.get(1).getAction());
		assertEquals("http://rtb.streamhub.example/ad/landing?adId=3", sub.get(1).getDataString());
	}
}
