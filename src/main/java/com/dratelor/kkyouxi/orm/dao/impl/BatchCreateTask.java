/*
 * Callable that AbstractChatDao.batchCreate passes to ORMLite's callBatchTasks. It creates each
 * list item through the stored DAO and returns true once all are created; the first failing create
 * stops the loop and its exception leaves call.
 */
package com.dratelor.kkyouxi.orm.dao.impl;

import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

 class BatchCreateTask implements Callable {
    final AbstractChatDao owner;
    final List items;
    final Dao dao;

    BatchCreateTask(AbstractChatDao owner, List items, Dao dao) {
        this.owner=owner;
        this.items=items;
        this.dao=dao;
    }

    @Override
    public Object call() throws Exception {
        return createAllItems();
    }

    public Boolean createAllItems() throws Exception
    {
        for (Object item : items) {
            dao.create(item);
        }
        return true;
    }
}
