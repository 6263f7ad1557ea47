/*
 * Reads and writes the video default-settings row through the main database helper's ORMLite DAO.
 * getDefaultSetting treats the first row of the table as the settings. When the table is empty, it
 * builds a record from AppConfig defaults, stores it through insertDefaultSetting and reads it
 * back. Each method prints and swallows SQL errors, so callers never receive an exception.
 */
package com.dratelor.kkyouxi.orm.access.local;

import com.dratelor.kkyouxi.entity.VideoDefaultSettingEntity;
import com.dratelor.kkyouxi.orm.dao.manager.OrmDataBaseHelper;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.dratelor.kkyouxi.utils.Logger;

import java.sql.SQLException;
import java.util.List;

public class DefaultSettingDaoImpl implements DefaultSettingDao{

	String tag = DefaultSettingDaoImpl.class.toString();
	@Override
	public VideoDefaultSettingEntity getDefaultSetting() {
		OrmDataBaseHelper helper = OrmDataBaseHelper.getHelper(OrmDataBaseHelper.MAIN_DB);
		VideoDefaultSettingEntity setting = null ;
		try {
		
			List<VideoDefaultSettingEntity> videoDefaultSettingEntitys = helper.getDefaultSettingDao().queryForAll(); 
			// An empty table means settings were never stored, so a record is seeded from
			// AppConfig values; a null list is handled the same way.
			if (videoDefaultSettingEntitys == null || videoDefaultSettingEntitys.size() <= 0) {
				setting = new VideoDefaultSettingEntity();
				//使用默认值初始化设置
				setting.setDanmukuShowTime(AppConfig.defaultDanmakuShowTime);
				setting.setDefaultDefinition(AppConfig.qualityHigh);
				setting.setDanmukuDiaphaneity(AppConfig.thresholdPercent);
				setting.setMaxDanmakuNumber(AppConfig.defaultMaxDanmakuNumber);
				setting.setDanmakuTextMaxLength(AppConfig.defaultDanmakuTextMaxLength);
 		
 				insertDefaultSetting(setting);
				// Reads the table again after the insert so the returned object is the stored row
				// and not the local copy; if this read throws, the unsaved copy held in setting is
				// returned instead.
				videoDefaultSettingEntitys = helper.getDefaultSettingDao().queryForAll();
				setting = videoDefaultSettingEntitys.get(0);
				
				Logger.logInfoWithTag(tag, "--getVideoDefaultSettingEntity()--返回成功");
			} else {
				setting = videoDefaultSettingEntitys.get(0);
				Logger.logInfoWithTag(tag, "--getVideoDefaultSettingEntity()--返回成功");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null only when the first query throws.
		return setting;
	}

	@Override
	public void insertDefaultSetting(VideoDefaultSettingEntity setting) {
		OrmDataBaseHelper helper = OrmDataBaseHelper.getHelper(OrmDataBaseHelper.MAIN_DB);
		
		try {
			helper.getDefaultSettingDao().create(setting);
			
			Logger.logInfoWithTag(tag, "--insertVideoDefaultSettingEntity()--初始化数据库");
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	// 更新设置
	@Override
	public void updateDefaultSetting(VideoDefaultSettingEntity setting) {
		OrmDataBaseHelper helper = OrmDataBaseHelper.getHelper(OrmDataBaseHelper.MAIN_DB);
		try{
			// ORMLite updates the row matching the entity's id, so pass the object obtained from
			// getDefaultSetting, not a newly built one.
			helper.getDefaultSettingDao().update(setting);
			Logger.logInfoWithTag(tag, "--updateVideoDefaultSettingEntity()--更新数据库");
		}catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
