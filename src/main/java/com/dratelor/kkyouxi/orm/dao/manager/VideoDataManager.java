/*
 * Static entry point for video history and default settings, holding one DefaultSettingDaoImpl,
 * one VideoCacheDaoImpl and in-memory copies of their results. The settings object is loaded once
 * and then served from memory. The video list is cached for the current UserInfo.uid and reloaded
 * when that uid changes, after an insert, or after a clear.
 */
package com.dratelor.kkyouxi.orm.dao.manager;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.entity.VideoDefaultSettingEntity;
import com.dratelor.kkyouxi.orm.access.VideoDao;
import com.dratelor.kkyouxi.orm.access.local.DefaultSettingDao;
import com.dratelor.kkyouxi.orm.access.local.DefaultSettingDaoImpl;
import com.dratelor.kkyouxi.orm.access.local.VideoCacheDaoImpl;

import java.util.List;

public class VideoDataManager {
	public  static DefaultSettingDao defaultSettingDao;
	public static VideoDefaultSettingEntity defaultSetting;
	public static VideoDao videoDao;
	public static List<Video> videos;
	/**
	 * uid the cached list was loaded for; it is compared against UserInfo.uid to detect a change
	 * of account.
	 */
	public static int videosUid ;
	public static DefaultSettingDao getDefaultSettingDao() {
		if (defaultSettingDao == null) {
			defaultSettingDao = new DefaultSettingDaoImpl();
		}
		return defaultSettingDao;
	}
	
	public static VideoDao getVideoDao(){
		if (videoDao == null) {
			videoDao = new VideoCacheDaoImpl();
		}
		return videoDao;
	}
	public static VideoDefaultSettingEntity getDefaultSetting() {
		if (defaultSetting == null) {
			// Loaded once; a null result, as when the first database read fails, is retried on the
			// next call.
			defaultSetting = getDefaultSettingDao().getDefaultSetting();
		}
		return defaultSetting;
	
	}

	public static void saveDefaultSetting(VideoDefaultSettingEntity  defaultSetting) {
		// Writes only to the database and leaves the cached defaultSetting field as it is, so pass
		// the object from getDefaultSetting to keep both in step.
		getDefaultSettingDao().updateDefaultSetting(defaultSetting);
	
	}

	public static List<Video> getVideos(){
		if(videos == null){
			videos = getVideoDao().getVideos(UserInfo.uid);
			videosUid = UserInfo.uid;
		} else {
			// A change of user, e.g. from uid 5 to uid 7, discards the cache and loads uid 7's
			// history.
			if (videosUid != UserInfo.uid) {
				videos = getVideoDao().getVideos(UserInfo.uid);
				videosUid = UserInfo.uid;
			}
			
		} 
		
		
		return videos;
	
	}
	public static List<Video> refreshVideos() {
		videos = getVideoDao().getVideos(UserInfo.uid);
		videosUid = UserInfo.uid;
		return videos;
	}
	public static void addVideo(Video video){
		getVideoDao().insertVideo(video);
		// Re-queries instead of appending, so the cache matches the database, including its 99-row
		// cap.
		refreshVideos();
		
	}
	
	public static void removeVideo(Video video){ 
		getVideoDao().deleteVideo(video);
		// Drops the entry from the cached list instead of re-querying the database.
		videos.remove(video);
	} 
	public static void clearVideos(int uid){
		getVideoDao().deleteVideosByUser(uid);
		// Nulling the cache makes the next getVideos call reload from the database.
		videos = null;
	} 
	// 更新视频观看记录
	public static void updateVideo(Video video) {
		 // Only the database row changes; the cached list is not reloaded.
		 getVideoDao().updateVideo(video);
	} 
	
	
}
