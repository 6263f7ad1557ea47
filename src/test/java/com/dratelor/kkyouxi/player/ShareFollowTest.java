/*
 * Tests the actions below video 5's player. Sharing to QQ is checked through the parameters kept
 * by the share platform. Favourite, watch later and follow are checked as labels or icons and the
 * user's lists, both before and after each toggle. The game ad strip is checked through its bids,
 * landing page and click event. Every test registers video 5 and the ad file, then waits for
 * playback before acting.
 */
package com.dratelor.kkyouxi.player;

import static com.dratelor.kkyouxi.player.Play.MEDIA;
import static com.dratelor.kkyouxi.player.Play.click;
import static com.dratelor.kkyouxi.player.Play.text;
import static com.dratelor.kkyouxi.player.Play.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ImageView;

import com.dratelor.kkyouxi.GameDownloadActivicy;
import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ServerTestSupport;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import stubserver.StubServer;

/** The actions under the video: share, favourite and watch later, follow the uploader, the game ad strip. */
@RunWith(RobolectricTestRunner.class)
public class ShareFollowTest {
	private VideoPlayerActivity a;

	@Before
	public void fresh() {
		// The ad file is registered for every test, but only the strip test switches ads on.
		Play.fresh(MEDIA + "5/file/1_video.mp4", "http://rtb.streamhub.example/upload/ad/1.mp4");
	}

	private void open() {
		a = Play.open("5");
		assertTrue(until(() -> Play.playing(a)));
	}

	@Test
	public void shareToQqSendsTheSharePageAndPlaybackResumesOnReturn() {
		open();
		click(a, R.id.video_share_linearlayout);
		Play.popup().findViewById(R.id.sharetoqq_linearlayout).performClick();
		// Waits until the QQ platform has kept share parameters, read from its private field.
		assertTrue(until(() -> Play.field(ShareSDK.getPlatform(QQ.NAME), "shareParams") != null));
		// The kept parameters are read from their private values map by reflection.
		Map<String, Object> shared = Play.field(Play.field(ShareSDK.getPlatform(QQ.NAME), "shareParams"), "values");
		assertEquals("http://app.example/share/video.html?videoUid=5&channel=5", shared.get("titleUrl"));
		assertEquals("星海远征 大神 第5期", shared.get("title"));
		// Pausing the screen must pause the video, and resuming must restart it.
		Play.screen.pause();
		assertFalse(a.videoView.isPlaying());
		Play.screen.resume();
		assertTrue(a.videoView.isPlaying());
	}

	@Test
	public void favouriteAndWatchLaterAreAddedAndRemoved() {
		Play.logIn();
		open();
		// Waits for the logged-out labels and for the watch-later list, so the toggles start from
		// a known state.
		assertTrue(until(() -> text(a, R.id.add_collect_textview).equals("加入收藏") && UserInfo.watchLaterEntity != null));
		click(a, R.id.add_collect_linearlayout);
		assertTrue(until(() -> text(a, R.id.add_collect_textview).equals("已收藏")));
		// Video 5 is then the first entry of the favourite list.
		assertEquals(5, UserInfo.favoriteEntity.favoriteWatchLaterList.get(0).video.uid);
		click(a, R.id.add_collect_linearlayout);
		assertTrue(until(() -> text(a, R.id.add_collect_textview).equals("加入收藏")));
		assertTrue(UserInfo.favoriteEntity.favoriteWatchLaterList.isEmpty());

		assertEquals("稍后再看", text(a, R.id.later_time_look_textview));
		click(a, R.id.later_time_look_linearlayout);
		assertTrue(until(() -> text(a, R.id.later_time_look_textview).equals("已添加")));
		click(a, R.id.later_time_look_linearlayout);
		assertTrue(until(() -> text(a, R.id.later_time_look_textview).equals("稍后再看")));
		assertTrue(UserInfo.watchLaterEntity.favoriteWatchLaterList.isEmpty());
	}

	@Test
	public void uploaderIsFollowedAndUnfollowed() {
		Play.logIn();
		open();
		ImageView follow = a.findViewById(R.id.boke_attention);
		// The icon is compared by the resource it was created from.
		assertTrue(until(() -> icon(follow) == R.mipmap.icon_attention));
		follow.performClick();
		assertTrue(until(() -> icon(follow) == R.mipmap.icon_attentioned));
		// The uploader's id 1 is the only followed id.
		assertEquals("[1]", UserInfo.bokeIdList.toString());
		follow.performClick();
		assertTrue(until(() -> icon(follow) == R.mipmap.icon_attention));
		assertTrue(UserInfo.bokeIdList.isEmpty());
	}

	private static int icon(ImageView v) {
		// With no drawable yet this gives 0, so until keeps waiting instead of failing.
		return v.getDrawable() == null ? 0 : shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void gameAdStripShowsTheBidsAndATapOpensTheDownloadPage() {
		// Ads are switched on before the screen opens, so the strip asks for bids.
		KuaiKanApplication.adClose = false;
		open();
		GridView strip = a.findViewById(R.id.gridView_game_recommed);
		assertTrue(until(() -> strip.getAdapter().getCount() == 6));
		assertEquals("海岛求生", text(strip.getAdapter().getView(0, null, strip), R.id.game_recommed_tv));
		strip.performItemClick(strip.getAdapter().getView(0, null, strip), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GameDownloadActivicy.class.getName(), next.getComponent().getClassName());
		// The first of the 6 entries leads to ad 8's landing page and sends its click event.
		assertTrue(next.getStringExtra("URL").startsWith("http://rtb.streamhub.example/ad/landing?adId=8"));
		assertTrue(until(() -> StubServer.adEvents().toString().contains("clk ad_id=8 ad_type=2")));
		assertTrue(ServerTestSupport.adLandingPage(next).contains("<h1>海岛求生</h1>"));
	}
}
