/*
 * ORMLite DAO for VideoDefaultSettingEntity rows keyed by an Integer id, inheriting the paging and
 * batch helpers of AbstractChatDao without adding anything of its own.
 */
package com.dratelor.kkyouxi.orm.dao.impl;

import com.j256.ormlite.support.ConnectionSource;
import com.dratelor.kkyouxi.entity.VideoDefaultSettingEntity;

import java.sql.SQLException;

public class VideoDefaultSettingEntityDaoImpl extends AbstractChatDao<VideoDefaultSettingEntity, Integer>
{
    public VideoDefaultSettingEntityDaoImpl(ConnectionSource connectionSource, Class<VideoDefaultSettingEntity> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }
}
