/*
 * Contract for storing a user's video watch history: insert a record, list records by user id,
 * update one, delete one, or delete every record of a user.
 */
package com.dratelor.kkyouxi.orm.access;

import com.dratelor.kkyouxi.entity.Video;

import java.util.List;

public abstract interface VideoDao {
	
	// 插入
	public void insertVideo (Video video );
	
	// --获取历史观看记录video
	public List<Video> getVideos (int uid);
	// --删除该用户下的历史记录
	public void deleteVideosByUser (int uid);
	
	//--更新视频观看记录
	public void updateVideo (Video video);
	
	//--删除视频记录
	public void deleteVideo (Video video);
	
}
