/*
 * Callable that AbstractChatDao.batchUpdate passes to ORMLite's callBatchTasks. It updates each
 * list item by its id through the stored DAO and returns true once all are done; the first failing
 * update stops the loop and its exception leaves call.
 */
package com.dratelor.kkyouxi.orm.dao.impl;

import com.j256.ormlite.dao.Dao;

import java.util.List;
import java.util.concurrent.Callable;

 class BatchUpdateTask implements Callable {
    final AbstractChatDao owner;
    final List items;
    final Dao dao;

    BatchUpdateTask(AbstractChatDao owner, List items, Dao dao) {
        this.owner=owner;
        this.items=items;
        this.dao=dao;
    }

    @Override
    public Object call() throws Exception {
        return updateAllItems();
    }

    public Boolean updateAllItems() throws Exception
    {
        for (Object item : items) {
            dao.update(item);
        }
        return true;
    }
}
