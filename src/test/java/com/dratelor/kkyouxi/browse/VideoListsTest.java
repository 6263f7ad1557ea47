/*
 * Exercises the paged video lists against StubServer: the games grid, one game's list with its hot
 * and new rows, a home category with tags and banners, and SMenuAttentionActivicy opened for the
 * followed feed or for the home hot and new lists. Each list is checked in the same way. The first
 * page of 10 arrives, scrolling to the end appends the next page, and a pull reloads from the
 * first page. A tap starts the player with the row's video uid. setUp gives UserInfo an account
 * and clears the login-in-progress flag, so the followed feed can log in on its own.
 */
package com.dratelor.kkyouxi.browse;

import static com.dratelor.kkyouxi.ServerTestSupport.freshServer;
import static com.dratelor.kkyouxi.ServerTestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dratelor.kkyouxi.GameKindsActivicy;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.SMenuAttentionActivicy;
import com.dratelor.kkyouxi.SlidingMenuGameActivicy;
import com.dratelor.kkyouxi.entity.GameKindEntity;
import com.dratelor.kkyouxi.entity.UserInfo;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The video lists: games grid (side-menu row 1), one game or home category, followed feed (needs login), home "more" lists. */
@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

	@Before
	public void setUp() {
		freshServer();
		// UserInfo's fields are static; these values give the followed feed an account to log in
		// with and no login already marked as running.
		UserInfo.m_isDoingLogin = false;
		UserInfo.email = "demo@example.com";
		UserInfo.passWord = "demo123";
	}

	@Test
	public void gamesGridPagesRefreshesToFirstPageAndOpensGame() {
		SlidingMenuGameActivicy activity = Browse.open(SlidingMenuGameActivicy.class, new Intent());
		GridView grid = activity.findViewById(R.id.game_gridview);
		// Waits for the first page of 10 and for laid-out children, which scrollToEnd needs.
		assertTrue(waitFor(() -> grid.getCount() == 10 && grid.getChildCount() > 0));
		Browse.scrollToEnd(grid);
		// The second page brings the grid to 12.
		assertTrue(waitFor(() -> grid.getCount() == 12));
		Browse.pullDown(grid);
		// The pull drops the second page and reloads only the first 10.
		assertTrue(waitFor(() -> grid.getCount() == 10));

		// A tap on a game passes frompage "fromgame" and the game entity to the next screen.
		grid.performItemClick(Browse.row(grid, 1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals("fromgame", next.getStringExtra("frompage"));
		assertEquals("龙城守卫", ((GameKindEntity.Game) next.getSerializableExtra("gamebody")).name);
	}

	@Test
	public void gameListPagesHotByMoreRowNewOnScrollAndRefreshes() {
		// A game entity with uid 1 built from JSON, as the games grid passes it.
		GameKindEntity.Game game = GameKindEntity.constructFromJson("{gameList:[{uid:'1',name:'星海远征'}]}").gameList.get(0);
		Intent intent = new Intent().putExtra("frompage", "fromgame").putExtra("gamebody", game);
		GameKindsActivicy activity = Browse.open(GameKindsActivicy.class, intent);
		ListView list = activity.findViewById(R.id.video_listview);
		// new rows come 10 a page (one page more if the list's end showed while only the 4 hot rows were in)
		assertTrue(waitFor(() -> Browse.rows(list) >= 4 + 10));
		// Row 3 is the last hot row and holds the more control. Tapping it adds 4 hot rows, so row
		// 7 becomes the last hot row and shows its own more control.
		Browse.row(list, 3).findViewById(R.id.smenu_video_more_llt).performClick();
		assertTrue(waitFor(() -> Browse.row(list, 7).findViewById(R.id.smenu_video_more_llt).getVisibility() == View.VISIBLE));
		Browse.scrollToEnd(list);
		// 8 hot rows plus at least two new pages, and no loading text left in the list.
		assertTrue(waitFor(() -> Browse.rows(list) >= 8 + 20 && Browse.withText(list, "正在加载").isEmpty()));

		Browse.pullDown(list);
		// After the pull, the list is back to 4 hot rows and at least 10 new rows, below the 28
		// reached before.
		assertTrue(waitFor(() -> Browse.rows(list) >= 4 + 10 && Browse.rows(list) < 8 + 20));
		// Row 4, the first row after the four hot ones, opens video 4.
		assertEquals(".VideoPlayerActivity 4 null null null", Browse.tap(list, 4));
	}

	@Test
	public void categoryListShowsTagsAndBannersAndReloadsOnTagTap() {
		Intent intent = new Intent().putExtra("frompage", "frommain").putExtra("titleName", "攻略").putExtra("videoType", 1);
		GameKindsActivicy activity = Browse.open(GameKindsActivicy.class, intent);
		ListView list = activity.findViewById(R.id.video_listview);
		// The tag strip is the first child of the horizontal scroll view.
		ViewGroup tags = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.gamekind_hscrollview)).getChildAt(0);
		// At least 4 + 10 rows and four tags.
		assertTrue(waitFor(() -> Browse.rows(list) >= 14 && tags.getChildCount() == 4));
		assertEquals("进阶", ((TextView) tags.getChildAt(2)).getText().toString());
		assertEquals(Set.of(".VideoPlayerActivity 5 null null null", ".BlogActivicy null 1 null null"),
				Browse.banners(activity.findViewById(R.id.gamekind_viewpager)));

		tags.getChildAt(2).performClick();
		// Tapping a tag reloads the list to 4 rows plus the 5 of that tag.
		assertTrue(waitFor(() -> Browse.rows(list) == 4 + 5));
	}

	private static ListView feed(String fromPage) {
		Intent intent = new Intent().putExtra("frompage", fromPage).putExtra("titleName", "热门视频");
		// Opens the attention screen in the mode named by frompage and returns its list.
		return Browse.open(SMenuAttentionActivicy.class, intent).findViewById(R.id.attention_listview);
	}

	@Test
	public void followedFeedLogsInSilentlyPagesAndRefreshes() {
		ListView list = feed("AttentionPage");
		// The test does no login itself; rows arriving show that the screen logged in with
		// UserInfo's account.
		assertTrue(waitFor(() -> Browse.rows(list) == 10));
		// The title follows frompage, not the titleName extra, which says 热门视频 here.
		assertEquals("关注", Browse.title(list));
		// The count text of a feed row is a relative time.
		assertTrue(Browse.text(Browse.row(list, 0), R.id.smenu_video_count_tv).endsWith("前"));
		Browse.scrollToEnd(list);
		assertTrue(waitFor(() -> Browse.rows(list) == 20));
		Browse.pullDown(list);
		assertTrue(waitFor(() -> Browse.rows(list) == 10));
	}

	@Test
	public void homeMoreListsPageHotAndNewAndOpenPlayer() {
		ListView hotList = feed("mainHotPage");
		assertTrue(waitFor(() -> Browse.rows(hotList) == 10));
		assertEquals("热门视频", Browse.title(hotList));
		Browse.scrollToEnd(hotList);
		assertTrue(waitFor(() -> Browse.rows(hotList) == 20));
		// The first hot row opens video 63.
		assertEquals(".VideoPlayerActivity 63 null null null", Browse.tap(hotList, 0));

		ListView newList = feed("mainNewPage");
		assertTrue(waitFor(() -> Browse.rows(newList) == 10));
		Browse.scrollToEnd(newList);
		assertTrue(waitFor(() -> Browse.rows(newList) == 20));
	}
}
