/*
 * Keeps per-user video watch history in the Video table of the main database, fetching the
 * helper's ORMLite video DAO on every call. Reads filter on the userId column. Single-row update
 * and delete go by the entity, and removing all of a user's rows runs a raw delete statement. SQL
 * errors are printed and swallowed, so writes fail silently and reads fall back to an empty list.
 */
package com.dratelor.kkyouxi.orm.access.local;

import com.dratelor.kkyouxi.entity.Video;
import com.dratelor.kkyouxi.orm.access.VideoDao;
import com.dratelor.kkyouxi.orm.dao.manager.OrmDataBaseHelper;
import com.dratelor.kkyouxi.utils.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class VideoCacheDaoImpl implements VideoDao{

	String tag = VideoCacheDaoImpl.class.toString();
	@Override
	public List<Video> getVideos(int uid) {
		OrmDataBaseHelper helper = OrmDataBaseHelper.getHelper(OrmDataBaseHelper.MAIN_DB);
		List<Video> videos = null;
		try {
			// Returns at most 99 rows whose userId equals the uid compared as text, e.g. uid 42
			// matches '42'; no ordering is set, so which rows fall within the 99 is up to the
			// database.
			videos = helper.getVideoDao().queryBuilder().limit(99l).where().eq("userId", uid + "").query();
			Logger.logInfoWithTag(tag, "--getVideo()-- size =" + videos.size()+",Video.USER_ID,uid=" + uid);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Callers always get a list, empty when the query threw.
		if(videos == null) {
			videos = new ArrayList<Video>();
		}
		return videos;
		
	}

	@Override
	public void insertVideo(Video video) {
		OrmDataBaseHelper helper = OrmDataBaseHelper.getHelper(OrmDataBaseHelper.MAIN_DB);
		
		try {
			helper.getVideoDao().create(video);
			Logger.logInfoWithTag(tag, "--insertVideo()--插入或修改数据库 id="+video.getVideoUid()+",video.id=" + video.getId());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void updateVideo(Video video) {
		OrmDataBaseHelper helper = OrmDataBaseHelper.getHelper(OrmDataBaseHelper.MAIN_DB);
		try {
			helper.getVideoDao().update(video);
			Logger.logInfoWithTag(tag, "--updateVideo()--修改数据库 id="+video.getVideoUid() +"video.time="+video.getLastPlayRecordTime());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void deleteVideo(Video video) {
		OrmDataBaseHelper helper = OrmDataBaseHelper.getHelper(OrmDataBaseHelper.MAIN_DB);
		try {
			// Deletes by the entity's id, so the Video must have been inserted or loaded first.
			helper.getVideoDao().delete(video);
			Logger.logInfoWithTag(tag, "--deleteVideo()--删除数据库 id="+video.getVideoUid());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteVideosByUser(int uid) {
		OrmDataBaseHelper helper = OrmDataBaseHelper.getHelper(OrmDataBaseHelper.MAIN_DB);
		try {
			 
			// Quotes the uid so it is compared as text, the same way getVideos compares userId.
			String sql = "delete from Video where userId = '" + uid + "'";
			Logger.logInfoWithTag(tag, "--deleteVideo(int uid)--删除数据库 uid="+ uid  + ",sql="+sql);
			helper.getVideoDao().executeRaw(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
