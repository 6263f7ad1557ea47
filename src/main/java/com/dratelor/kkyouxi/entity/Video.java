/*
 * Maps one row of the Video table through ORMLite and also holds video data that is never stored.
 * Fields with a @DatabaseField annotation are written and read under the column names declared as
 * constants. The unannotated fields live only in memory and come back as defaults (0, false or
 * null) on a loaded row. The table is reached through VideoDaoImpl, named in the class annotation.
 * Every getter and setter only reads or writes one public field, so direct field access and
 * accessor calls are interchangeable.
 */
package com.dratelor.kkyouxi.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratelor.kkyouxi.orm.dao.impl.VideoDaoImpl;

/**
 * 视频各种情况下的表格对应的实体类
 */
@DatabaseTable(daoClass = VideoDaoImpl.class, tableName = Video.TABLE_NAME)
public class Video {
	
	// 表名
	public static final String TABLE_NAME = "Video";

	// 表对应的列
	public static final String ID_COLUMN = "_id";// 数据库生成的唯一ID
	public static final String VODEP_FAVRITE_CREATETIME = "vodepFavriteCreateTime"; // 收藏时间
	public static final String ACTION_URL = "actionUrl"; // 视频链接地址
	public static final String ALLFAVORITES_NUMBER = "allFavoritesNumber"; // 收藏数量
	public static final String BOKE_CREATETIME = "bokeCreateTime"; // 投稿制作createTime
	public static final String BOKE_NAME = "bokeName"; // 作者名称
	public static final String BOKE_UID = "bokeUid"; // 作者profile ID
	public static final String COMMENT_NUMBER = "commentNumber"; // 评论数量
	public static final String DURATION = "duration"; // 视频时长
	public static final String IMG_URL = "imgUrl"; // 视频略缩图的URL
	public static final String LAST_PLAY_RECORD_TIME = "lastPlayRecordTime"; // 最后播放记录时间
	public static final String LAST_PLAY_TIME = "lastPlayTime"; // 最后播放时间
	public static final String PLAY_NUMBER = "playNumber"; // 播放次数
	public static final String RECEIVE_MONEY = "receiveMoney"; // 赞数量
	public static final String SHARE_NUMBER = "shareNumber"; // 分享次数
	public static final String VERIFY_PASSTIME = "verifyPassTime"; // 审核通过时间
	public static final String VIDEO_TITLE = "videoTitle"; // 视频名
	public static final String VIDEO_UID = "videoUid"; // 视频profile ID
	public static final String USER_ID = "userId"; // 用户id(那个用户看的视频)
	public static final String FANS_NUMBER = "fansNumber";// 视频作者被关注的总数
	public static final String TYPE = "type";// 类别

	/**
	 * The database assigns this value when a row is created and ORMLite writes it back into the
	 * field; until then it holds 0.
	 */
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	public int id;

	@DatabaseField(columnName = VODEP_FAVRITE_CREATETIME)
	public String vodepFavriteCreateTime;

	@DatabaseField(columnName = ACTION_URL)
	public String actionUrl;

	/**
	 * Counts such as this one are stored as text, so they must be parsed before any arithmetic,
	 * and ordering by the column is lexical: "9" sorts after "10".
	 */
	@DatabaseField(columnName = ALLFAVORITES_NUMBER)
	public String allFavoritesNumber;

	@DatabaseField(columnName = BOKE_CREATETIME)
	public String bokeCreateTime;

	@DatabaseField(columnName = BOKE_NAME)
	public String bokeName;

	@DatabaseField(columnName = BOKE_UID)
	public String bokeUid;

	@DatabaseField(columnName = COMMENT_NUMBER)
	public String commentNumber;
	
	/**
	 * Not annotated, so never stored; it is separate from both id and the stored videoUid.
	 */
	public String uid;
	
	@DatabaseField(columnName = DURATION)
	public String duration;

	@DatabaseField(columnName = IMG_URL)
	public String imgUrl;

	/**
	 * Both play times are longs and read 0 when never set.
	 */
	@DatabaseField(columnName = LAST_PLAY_RECORD_TIME)
	public long lastPlayRecordTime;

	@DatabaseField(columnName = LAST_PLAY_TIME)
	public long lastPlayTime;

	@DatabaseField(columnName = PLAY_NUMBER)
	public String playNumber;

	@DatabaseField(columnName = RECEIVE_MONEY)
	public String receiveMoney;

	@DatabaseField(columnName = SHARE_NUMBER)
	public String shareNumber;

	@DatabaseField(columnName = VERIFY_PASSTIME)
	public String verifyPassTime;

	@DatabaseField(columnName = VIDEO_TITLE)
	public String videoTitle;

	@DatabaseField(columnName = VIDEO_UID)
	public String videoUid;

	/**
	 * Rows for several users share this table and differ by this value, which is 0 when not set.
	 */
	@DatabaseField(columnName = USER_ID)
	public int userId;

	@DatabaseField(columnName = FANS_NUMBER)
	public String fansNumber;
	
	/**
	 * From here on no field is annotated, so none of them is saved or loaded by ORMLite.
	 */
	public int type;
	
	public int isReceivePushMsg;// 推送消息接收状态
	
	public boolean innerOpen;
	
	public String videoGroupUid;//视频合集id
	
	public String summary;//视频描述
	
	public String name;
	
	/**
	 * Five string fields declared on one line, all held in memory only, like the ones above.
	 */
	public String gameBokeName, gameName, gameCover, videoUrl, gamePoster;// 搜索结果的游戏信息

	/**
	 * Each accessor below reads or writes the public field of the same name without any checks.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getActionUrl() {
		return actionUrl;
	}

	public void setActionUrl(String actionUrl) {
		this.actionUrl = actionUrl;
	}

	public String getAllFavoritesNumber() {
		return allFavoritesNumber;
	}

	public void setAllFavoritesNumber(String allFavoritesNumber) {
		this.allFavoritesNumber = allFavoritesNumber;
	}

	public String getBokeCreateTime() {
		return bokeCreateTime;
	}

	public void setBokeCreateTime(String bokeCreateTime) {
		this.bokeCreateTime = bokeCreateTime;
	}

	public String getBokeName() {
		return bokeName;
	}

	public void setBokeName(String bokeName) {
		this.bokeName = bokeName;
	}

	public String getBokeUid() {
		return bokeUid;
	}

	public void setBokeUid(String bokeUid) {
		this.bokeUid = bokeUid;
	}

	public String getCommentNumber() {
		return commentNumber;
	}

	public void setCommentNumber(String commentNumber) {
		this.commentNumber = commentNumber;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public long getLastPlayRecordTime() {
		return lastPlayRecordTime;
	}

	public void setLastPlayRecordTime(long lastPlayRecordTime) {
		this.lastPlayRecordTime = lastPlayRecordTime;
	}

	public long getLastPlayTime() {
		return lastPlayTime;
	}

	public void setLastPlayTime(long lastPlayTime) {
		this.lastPlayTime = lastPlayTime;
	}

	public String getPlayNumber() {
		return playNumber;
	}

	public void setPlayNumber(String playNumber) {
		this.playNumber = playNumber;
	}

	public String getReceiveMoney() {
		return receiveMoney;
	}

	public void setReceiveMoney(String receiveMoney) {
		this.receiveMoney = receiveMoney;
	}

	public String getShareNumber() {
		return shareNumber;
	}

	public void setShareNumber(String shareNumber) {
		this.shareNumber = shareNumber;
	}

	public String getVerifyPassTime() {
		return verifyPassTime;
	}

	public void setVerifyPassTime(String verifyPassTime) {
		this.verifyPassTime = verifyPassTime;
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoUid() {
		return videoUid;
	}

	public void setVideoUid(String videoUid) {
		this.videoUid = videoUid;
	}

	public String getVodepFavriteCreateTime() {
		return vodepFavriteCreateTime;
	}

	public void setVodepFavriteCreateTime(String vodepFavriteCreateTime) {
		this.vodepFavriteCreateTime = vodepFavriteCreateTime;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getFansNumber() {
		return fansNumber;
	}

	public void setFansNumber(String fansNumber) {
		this.fansNumber = fansNumber;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getVideoGroupUid() {
		return videoGroupUid;
	}

	public void setVideoGroupUid(String videoGroupUid) {
		this.videoGroupUid = videoGroupUid;
	}

	/**
	 * Returns the in-memory uid, not the persisted videoUid.
	 */
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * Reads the unpersisted type field, so it is 0 on any row loaded from the table unless set
	 * afterwards.
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
