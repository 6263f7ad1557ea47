/*
 * ORMLite DAO for Video rows keyed by an Integer id, inheriting the paging and batch helpers of
 * AbstractChatDao unchanged.
 */
package com.dratelor.kkyouxi.orm.dao.impl;

import com.j256.ormlite.support.ConnectionSource;
import com.dratelor.kkyouxi.entity.Video;

import java.sql.SQLException;

public class VideoDaoImpl extends AbstractChatDao<Video, Integer>
{
    public VideoDaoImpl(ConnectionSource connectionSource, Class<Video> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }
}
