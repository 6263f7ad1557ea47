/*
 * Pulling up at the bottom of the read-message list only writes a log line; it loads nothing and
 * changes no activity state.
 */
package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.utils.Logger;
import com.dratelor.kkyouxi.widget.PullToRefreshView;

//刷新监听器
class ReadMessageFooterRefreshListener implements com.dratelor.kkyouxi.widget.PullToRefreshView.OnFooterRefreshListener {

    ReadMessageFooterRefreshListener(ReadMessageActivity activity) {
        this.activity = activity;
    }

    public void onFooterRefresh(PullToRefreshView view) {
        Logger.logInfo("onFooterRefresh");
    }

    private final ReadMessageActivity activity;

}
