/*
 * Contract for the single stored video default-settings record: read it, store it the first time,
 * and update it afterwards.
 */
package com.dratelor.kkyouxi.orm.access.local;

import com.dratelor.kkyouxi.entity.VideoDefaultSettingEntity;

public abstract interface DefaultSettingDao {
	
	//获取默认设置
	public  VideoDefaultSettingEntity getDefaultSetting();
	//存储默认设置
	public  void insertDefaultSetting(VideoDefaultSettingEntity setting);
	
	// 更新设置
	public void updateDefaultSetting(VideoDefaultSettingEntity setting);
}
