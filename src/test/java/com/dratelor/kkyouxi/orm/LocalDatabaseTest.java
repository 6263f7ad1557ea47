/*
 * Exercises OrmDataBaseHelper and VideoCacheDaoImpl directly on a database file deleted before
 * each test. Each test also starts with a null defaultHelper. The settings test nulls it again
 * between the write and the read, so the read goes through a new getHelper call.
 */
package com.dratelor.kkyouxi.orm;

import static org.junit.Assert.assertEquals;

import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.entity.VideoDefaultSettingEntity;
import com.dratelor.kkyouxi.orm.access.local.VideoCacheDaoImpl;
import com.dratelor.kkyouxi.orm.dao.manager.OrmDataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The app's local database, through its own helper and DAOs, on a fresh database file. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {

	@Before
	public void freshDatabase() {
		new File(OrmDataBaseHelper.DATABASE_PATH + OrmDataBaseHelper.DATABASE_NAME).delete();
		OrmDataBaseHelper.defaultHelper = null;
	}

	@Test
	public void danmakuDefaultSettingIsSavedAndReadBack() throws Exception {
		OrmDataBaseHelper helper = OrmDataBaseHelper.getHelper(OrmDataBaseHelper.MAIN_DB);
		VideoDefaultSettingEntity setting = new VideoDefaultSettingEntity();
		setting.setDefaultDefinition("普清");
		setting.setDanmukuDiaphaneity(60);
		setting.setDanmukuShowTime(7.5f);
		setting.setMaxDanmakuNumber(40);
		helper.getDefaultSettingDao().create(setting);

		// Dropped between the write and the read, so the read cannot reuse the helper that wrote
		// the row.
		OrmDataBaseHelper.defaultHelper = null;
		List<VideoDefaultSettingEntity> stored = OrmDataBaseHelper.getHelper(OrmDataBaseHelper.MAIN_DB)
				.getDefaultSettingDao().queryForAll();
		// Exactly one row proves that the single create stored one setting.
		assertEquals(1, stored.size());
		assertEquals("普清", stored.get(0).getDefaultDefinition());
		assertEquals(60, stored.get(0).getDanmukuDiaphaneity());
		// A delta of 0 works because 7.5 is exact in a float, so the stored value must match it
		// exactly.
		assertEquals(7.5f, stored.get(0).getDanmukuShowTime(), 0f);
		assertEquals(40, stored.get(0).getMaxDanmakuNumber());
	}

	@Test
	public void watchHistoryIsKeptPerUserAndCappedAt99() {
		VideoCacheDaoImpl history = new VideoCacheDaoImpl();
		// 101 records for user 7, two more than the cap of 99, each with its own video uid.
		for (int i = 0; i < 101; i++) {
			Video video = new Video();
			video.setVideoUid("v" + i);
			video.setUserId(7);
			history.insertVideo(video);
		}
		Video other = new Video();
		other.setVideoUid("other");
		other.setUserId(8);
		history.insertVideo(other);

		// Only 99 of user 7's 101 records are kept, and user 8's single record is untouched by the
		// cap.
		assertEquals(99, history.getVideos(7).size());
		assertEquals(1, history.getVideos(8).size());
		// Deleting by user removes only that user's records.
		history.deleteVideosByUser(7);
		assertEquals(0, history.getVideos(7).size());
		assertEquals(1, history.getVideos(8).size());
	}
}
