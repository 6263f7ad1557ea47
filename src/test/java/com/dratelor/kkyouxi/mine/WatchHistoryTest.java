/*
 * Fills the local history with four records, three for user 100 and one for user 101. It then
 * checks that WatchRecordActivicy shows only user 100's records, newest first. A row must open the
 * player, and the confirmed clear must empty the list. Setup deletes the database file and drops
 * the static helper and VideoDataManager.videos, so the screen sees only these records.
 */
package com.dratelor.kkyouxi.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dratelor.kkyouxi.R;
import com.dratelor.kkyouxi.VideoPlayerActivity;
import com.dratelor.kkyouxi.WatchRecordActivicy;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.orm.dao.manager.OrmDataBaseHelper;
import com.dratelor.kkyouxi.orm.dao.manager.VideoDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** Watch history: the local records of the current user, newest first; a row opens the player; "清空" clears them. */
@RunWith(RobolectricTestRunner.class)
public class WatchHistoryTest {

	@Before
	public void history() {
		new File(OrmDataBaseHelper.DATABASE_PATH + OrmDataBaseHelper.DATABASE_NAME).delete();
		OrmDataBaseHelper.defaultHelper = null;
		VideoDataManager.videos = null;
		// The screen lists the records of UserInfo.uid, so this must match the first three
		// records' user.
		UserInfo.uid = 100;
		// Times are seconds before now: video 1 was played 1000 s ago, video 2 1500 s ago and
		// video 3 2000 s ago. So newest first gives 1, 2, 3, although the records are inserted as
		// 3, 1, 2.
		watched(100, "3", 2000);
		watched(100, "1", 1000);
		watched(100, "2", 1500);
		// This other user's record is the newest of all, yet it must not show and must survive the
		// clear.
		watched(101, "9", 4000);
	}

	private static void watched(int user, String videoUid, long time) {
		Video video = new Video();
		video.setUserId(user);
		video.videoUid = videoUid;
		video.bokeUid = "1";
		video.videoTitle = "视频" + videoUid;
		// time is in seconds while the last-play time is in milliseconds, hence the factor of
		// 1000.
		video.setLastPlayTime(System.currentTimeMillis() - time * 1000);
		VideoDataManager.getVideoDao().insertVideo(video);
	}

	@Test
	public void newestFirstRowOpensPlayerAndClearRemovesOnlyThisUsersRecords() {
		WatchRecordActivicy activity = Robolectric.buildActivity(WatchRecordActivicy.class).setup().get();
		ListView list = activity.findViewById(R.id.watch_record_listview);
		assertEquals(3, LogIn.rows(list));
		for (int i = 0; i < 3; i++) {
			assertEquals("视频" + (i + 1), ((TextView) LogIn.row(list, i).findViewById(R.id.smenu_video_title_tv)).getText());
		}
		// By the newest-first order, row 1 holds video 2.
		list.performItemClick(LogIn.row(list, 1), 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("videoUid"));

		activity.findViewById(R.id.title_right_tv).performClick();
		// The dialog's confirm button has no id, so it is found by its text in the dialog's
		// window.
		LogIn.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		assertEquals(0, LogIn.rows(list));
		// Only user 100's records are removed; user 101 keeps its one.
		assertEquals(0, VideoDataManager.getVideoDao().getVideos(100).size());
		assertEquals(1, VideoDataManager.getVideoDao().getVideos(101).size());
	}
}
