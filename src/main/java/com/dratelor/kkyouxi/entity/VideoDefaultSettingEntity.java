/*
 * Stores the default video definition and the danmaku display limits as rows of the
 * VideoDefaultSetting table, through ORMLite and VideoDefaultSettingEntityDaoImpl. ORMLite reads
 * and writes the private fields directly by reflection. Other code can reach them only through the
 * getters and setters, which pass values through unchanged.
 */
package com.dratelor.kkyouxi.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.dratelor.kkyouxi.orm.dao.impl.VideoDefaultSettingEntityDaoImpl;

@DatabaseTable(daoClass = VideoDefaultSettingEntityDaoImpl.class, tableName = VideoDefaultSettingEntity.TABLE_NAME)
public class VideoDefaultSettingEntity {

	// 表名
	public static final String TABLE_NAME = "VideoDefaultSetting";

	// 表对应的列
	public static final String ID_COLUMN = "_id";// 数据库生成的唯一ID
	/**
	 * These are the stored column names; changing one detaches its field from data already saved
	 * under the old name.
	 */
	public static final String DEFAULT_DEFINITION = "defaultDefinition";
	public static final String DANMUKU_DIAPHANEITY = "danmukuDiaphaneity";
	public static final String DANMUKU_SHOWTIME = "danmukuShowTime";
	public static final String MAX_DANMAKU_NUMBER = "maxDanmakuNumber";
	public static final String DANMAKU_TEXT_MAXLENGTH = "danmakuTextMaxLength";
	/**
	 * Assigned by the database on insert and written back into the object; 0 before that.
	 */
	@DatabaseField(columnName = ID_COLUMN, generatedId = true)
	private int _id;// 生成自动id
	@DatabaseField(columnName = DEFAULT_DEFINITION)
	private String defaultDefinition;// 视频默认清晰度
	@DatabaseField(columnName = DANMUKU_DIAPHANEITY)
	private int danmukuDiaphaneity;// 弹幕文件的透明度
	/**
	 * The only float column; no unit or range is enforced here, and every numeric field reads 0
	 * until it is set or loaded.
	 */
	@DatabaseField(columnName = DANMUKU_SHOWTIME)
	private float danmukuShowTime;// 弹幕文件逗留时长
	@DatabaseField(columnName = MAX_DANMAKU_NUMBER)
	private int maxDanmakuNumber;// 一屏幕最大弹幕数
	@DatabaseField(columnName = DANMAKU_TEXT_MAXLENGTH)
	private int danmakuTextMaxLength;//限制发出去弹幕消息的最大字数
	
	/**
	 * Accessor names follow the field names as written, including the underscore in _id.
	 */
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getDanmukuDiaphaneity() {
		return danmukuDiaphaneity;
	}

	public void setDanmukuDiaphaneity(int danmukuDiaphaneity) {
		this.danmukuDiaphaneity = danmukuDiaphaneity;
	}

	public float getDanmukuShowTime() {
		return danmukuShowTime;
	}

	public void setDanmukuShowTime(float danmukuShowTime) {
		this.danmukuShowTime = danmukuShowTime;
	}

	public String getDefaultDefinition() {
		return defaultDefinition;
	}

	public void setDefaultDefinition(String defaultDefinition) {
		this.defaultDefinition = defaultDefinition;
	}

	public int getMaxDanmakuNumber() {
		return maxDanmakuNumber;
	}

	public void setMaxDanmakuNumber(int maxDanmakuNumber) {
		this.maxDanmakuNumber = maxDanmakuNumber;
	}

	public int getDanmakuTextMaxLength() {
		return danmakuTextMaxLength;
	}

	public void setDanmakuTextMaxLength(int danmakuTextMaxLength) {
		this.danmakuTextMaxLength = danmakuTextMaxLength;
	}
}
