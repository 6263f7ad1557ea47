/*
 * Generic ORMLite base DAO that adds convenience reads and writes on top of BaseDaoImpl. The video
 * and settings DAOs extend it without changes. Reads start from queryBuilder, sort descending on a
 * caller-named column and page with offset and limit. Writes either loop over create or hand a
 * BatchCreateTask or BatchUpdateTask to callBatchTasks on a DAO the caller supplies. Every method
 * prints and swallows failures, so reads return null and writes stop quietly.
 */
package com.dratelor.kkyouxi.orm.dao.impl;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;

import java.sql.SQLException;
import java.util.List;

public abstract class AbstractChatDao<T, ID> extends BaseDaoImpl<T, ID>
{

    public AbstractChatDao(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }

    public AbstractChatDao(ConnectionSource connectionSource, DatabaseTableConfig<T> tableConfig) throws SQLException
    {
        super(connectionSource, tableConfig);
    }

    /**
     * Caps the result at limit rows with no ordering, so the rows follow the database's default
     * order; null if the query fails.
     */
    public List<T> queryLatest(long limit)
    {
        List<T> tResultList = null;
        try
        {
            QueryBuilder<T, ID> tQueryBuilder = queryBuilder();
            tQueryBuilder.limit(limit);
            PreparedQuery<T> tPreparedQuery = tQueryBuilder.prepare();
            tResultList = query(tPreparedQuery);
        }
        catch (Exception tException)
        {
            tException.printStackTrace();
        }
        return tResultList;
    }

    /**
     * 创建多条数据
     * @param dataList
     */
    public void createAll(List<T> dataList)
    {
        try
        {
            // Creates rows one at a time outside any batch, so a failure stops the loop and leaves
            // the rows created before it stored.
            for (T data : dataList)
            {
                this.create(data);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 批量创建
     * @param tDao
     * @param entries
     * @throws Exception
     */
    public void batchCreate(Dao<T, ?> tDao, final List<T> entries) throws Exception
    {
        try
        {

            // The task runs in ORMLite's batch mode on the given tDao, not on this DAO.
            tDao.callBatchTasks(new BatchCreateTask(this, entries, tDao));
        }
        catch (SQLException tException)
        {

            tException.printStackTrace();
        }
    }

    public void createOrUpdateItem(Dao<T, ?> tDao, T entry)
    {
        try
        {
            // Inserts when no row has the entry's id and updates that row otherwise.
            tDao.createOrUpdate(entry);
        }
        catch (SQLException tException)
        {
            tException.printStackTrace();
        }
    }

    /**
     * 批量更新
     *
     * @param tDao
     * @param netContacts
     * @throws Exception
     */
    public void batchUpdate(Dao<T, ?> tDao, final List<T> netContacts) throws Exception
    {
        try
        {
            tDao.callBatchTasks(new BatchUpdateTask(this, netContacts, tDao));

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }

    }


    public List<T> queryPage(int currentPage, int pageSize, String orderField)
    {
        List<T> list = null;
        try
        {
            // currentPage counts from zero: page 2 with pageSize 20 skips 40 rows and returns
            // positions 40 to 59, sorted descending on orderField.
            list = queryBuilder().orderBy(orderField, false).offset((long) (currentPage * pageSize)).limit((long) pageSize).query();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    public List<T> queryTop(String orderField, int pageSize)
    {
        List<T> list = null;
        try
        {
            // Equivalent to page zero of queryPage: the first pageSize rows in descending
            // orderField order.
            list = queryBuilder().orderBy(orderField, false).limit((long) pageSize).query();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    public List<T> queryTopWhereEq(String orderField, int pageSize, String field, String condition)
    {
        List<T> list = null;
        try
        {
            // Keeps only rows where field equals condition, then sorts and limits them, e.g. the
            // top 10 rows of one user.
            list = queryBuilder().orderBy(orderField, false).limit((long) pageSize).where().eq(field, condition).query();

        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return list;
    }

    public List<T> queryRange(int offset, int limit, String orderField)
    {
        List<T> list = null;
        try
        {
            // limit is an end position, not a count: offset 10 with limit 30 returns 20 rows,
            // positions 10 to 29.
            list = queryBuilder().orderBy(orderField, false).offset((long) offset).limit((long) limit - offset).query();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return list;
    }

}
