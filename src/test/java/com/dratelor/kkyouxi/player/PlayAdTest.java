/*
 * Plays videos through the player screen and checks what follows: titles, the play count on the
 * share page and local history, source errors and play errors. It also covers the pre-roll ad
 * events and landing page, the controller's buttons and seek bar, and switches of definition and
 * episode. Most tests register the media they need, open a video by uid and wait until it plays.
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
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratelor.kkyouxi.GameDownloadActivicy;
import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.ServerTestSupport;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.orm.dao.manager.VideoDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** Playing a video: the source kinds, count and history, error paths, pre-roll ad, controller, definition, episode. */
@RunWith(RobolectricTestRunner.class)
public class PlayAdTest {
	private VideoPlayerActivity a;

	/**
	 * The urls are registered before the screen opens so the player can prepare them.
	 */
	private void play(String uid, String... urls) {
		Play.fresh(urls);
		a = Play.open(uid);
		assertTrue(until(() -> Play.playing(a)));
	}

	@Test
	public void directSourcePlaysAndIsCountedAndRemembered() {
		play("5", MEDIA + "5/file/1_video.mp4");
		assertEquals("星海远征 大神 第5期", text(a, R.id.videotitle_textview));
		// Waits until the server's share page for video 5 shows the expected play count.
		assertTrue(until(() -> ServerTestSupport.page("http://app.streamhub.example/share/video.html?videoUid=5").contains("播放 39696")));
		// The video must also appear in the app's local history.
		assertTrue(VideoDataManager.refreshVideos().stream().anyMatch(v -> v.getVideoUid().equals("5")));
	}

	@Test
	public void customSourcesAreCutFromTheSitesPages() {
		// Videos 1, 3 and 4 get their files from three different hosts; each must reach playing.
		Play.fresh(MEDIA + "1/file/1_video.mp4", "http://cdn.site-c.example/upload/20150103/3/file/0_video.mp4",
				"http://cdn.site-d.example/upload/20150103/4/file/1_video.mp4");
		for (String uid : new String[] {"1", "3", "4"}) {
			VideoPlayerActivity v = Play.open(uid);
			assertTrue("video " + uid, until(() -> Play.playing(v)));
		}
	}

	@Test
	public void unknownVideoShowsTheSourceErrorAndClosesOnOk() {
		// No media is registered, and uid 999 is unknown, so the error dialog is expected instead
		// of playback.
		Play.fresh();
		a = Play.open("999");
		assertTrue(until(() -> ShadowDialog.getLatestDialog() != null));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(Play.find(dialog, "视频源错误") != null && Play.find(dialog, "视频不存在或已删除") != null);
		Play.find(dialog, "确定").performClick();
		// Pressing OK closes the player.
		assertTrue(a.isFinishing());
	}

	@Test
	public void unplayableSourceIsParsedAgainThenReported() {
		Play.fresh();
		ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(60000, 100);
		// The registered source fails 500 ms into playback; the test expects the play error toast.
		broken.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + "10/file/1_video.mp4"), broken);
		Play.open("10");
		assertTrue(until(() -> "播放错误".equals(ShadowToast.getTextOfLatestToast())));
	}

	@Test
	public void preRollAdIsReportedClickedAndThenTheVideoPlays() {
		// The ad file lasts 5 s because its url contains "/ad/".
		Play.fresh("http://rtb.streamhub.example/upload/ad/1.mp4", MEDIA + "10/file/1_video.mp4");
		// Set after fresh(), which always switches ads off.
		KuaiKanApplication.adClose = false;
		a = Play.open("10");
		View ad = a.findViewById(R.id.ad_mediacontroller_relativelayout);
		// The ad's impression event reaches the server when it starts.
		assertTrue(until(() -> StubServer.adEvents().toString().contains("imp ad_id=1 ad_type=1 status=1")));
		assertEquals("太空策略新作，今日开服。", text(a, R.id.ad_summary_textview));
		// The countdown shows text once the clock runs.
		assertTrue(until(() -> text(a, R.id.time_count_down_textview).length() > 0));

		click(a, R.id.ad_detail_linearlayout);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GameDownloadActivicy.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getStringExtra("URL").startsWith("http://rtb.streamhub.example/ad/landing?adId=1"));
		// Opening the ad's detail must also send a click event.
		assertTrue(until(() -> StubServer.adEvents().toString().contains("clk ad_id=1 ad_type=1")));
		assertTrue(ServerTestSupport.adLandingPage(next).contains("<h1>星海远征 手游版</h1>"));

		// Once the 5 s ad ends, the video plays, the ad panel is hidden and a second impression
		// event is recorded.
		assertTrue(until(() -> Play.playing(a)));
		assertEquals(View.GONE, ad.getVisibility());
		assertTrue(StubServer.adEvents().toString().contains("imp ad_id=1 ad_type=1 status=3"));
	}

	@Test
	public void controllerPausesSeeksLocksAndGoesFullScreenAndBack() {
		play("5", MEDIA + "5/file/1_video.mp4");
		click(a, R.id.mediacontroller_play_pause);
		assertFalse(a.videoView.isPlaying());
		click(a, R.id.mediacontroller_play_pause);
		assertTrue(until(() -> a.videoView.isPlaying()));

		SeekBar bar = a.findViewById(R.id.mediacontroller_seekbar);
		SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
		// Calls the seek bar listener in the order a drag would: start, progress change by the
		// user, stop.
		seek.onStartTrackingTouch(bar);
		bar.setProgress(500);
		seek.onProgressChanged(bar, 500, true);
		seek.onStopTrackingTouch(bar);
		// With the 60 s media from fresh(), the test expects 500 to land at 30 s, half way.
		assertTrue(until(() -> a.videoView.getCurrentPosition() >= 30000));
		assertEquals("00:30", text(a, R.id.mediacontroller_time_current));

		// The lock button toggles between a locked and a sensor-driven orientation.
		click(a, R.id.mediacontroller_screen_lock);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, a.getRequestedOrientation());
		click(a, R.id.mediacontroller_screen_lock);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, a.getRequestedOrientation());

		click(a, R.id.mediacontroller_play_zooom);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, a.getRequestedOrientation());
		// Requesting landscape does not rotate the screen here; turn() performs the rotation so
		// the landscape controls show.
		Play.turn("+land");
		assertEquals(View.VISIBLE, a.findViewById(R.id.mediacontroller_video_definitio_textview).getVisibility());
		click(a, R.id.mediacontroller_back);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		Play.turn("+port");
		// The first back only left full screen; after turning back to portrait, back closes the
		// player.
		click(a, R.id.mediacontroller_back);
		assertTrue(a.isFinishing());
	}

	@Test
	public void definitionIsSwitchedFromTheControllersSelector() {
		// Both files of video 5 are registered so playback can restart after the switch.
		play("5", MEDIA + "5/file/1_video.mp4", MEDIA + "5/file/0_video.mp4");
		TextView label = a.findViewById(R.id.mediacontroller_video_definitio_textview);
		// Starts at the definition that fresh() saved as default.
		assertEquals("高清", label.getText().toString());
		label.performClick();
		Play.find(Play.popup(), "普清").performClick();
		assertEquals("普清", label.getText().toString());
		assertEquals("normal", VideoPlayerActivity.getCurrentDefinition());
		assertTrue(until(() -> Play.playing(a)));
	}

	@Test
	public void episodeIsSwitchedFromTheSelectionsRow() {
		play("5", MEDIA + "5/file/1_video.mp4", MEDIA + "10/file/1_video.mp4");
		ViewGroup row = a.findViewById(R.id.selections_linearlayout);
		assertEquals(12, row.getChildCount());
		// The tenth of the 12 episode buttons; its file was registered above so it can play.
		row.getChildAt(9).performClick();
		assertTrue(until(() -> text(a, R.id.videotitle_textview).equals("机甲风暴 进阶 第10期") && Play.playing(a)));
	}
}
