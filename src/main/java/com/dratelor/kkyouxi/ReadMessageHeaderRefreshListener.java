/*
 * On a pull-down refresh of the read-message screen, reloads page 0 of whichever tab is showing
 * and clears that tab's red dot.
 */
package com.dratelor.kkyouxi;

import com.dratelor.kkyouxi.widget.PullToRefreshView;

//刷新监听器
class ReadMessageHeaderRefreshListener implements com.dratelor.kkyouxi.widget.PullToRefreshView.OnHeaderRefreshListener {

    ReadMessageHeaderRefreshListener(ReadMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // The flag is raised before loading so that whichever response handler answers completes
        // the pull-down indicator. Load-more stays off until a full page of 10 arrives.
        ReadMessageActivity.hasNewMessage = true;
        activity.conversationList.setLoadMoreEnabled(false);
        activity.pageIndex = 0;
        if (ReadMessageActivity.isSessionTab) {
            activity.loadSessions(activity.pageIndex);
            activity.cancelSessionRedDot(true);
        } else {
            activity.loadComments(activity.pageIndex);
            activity.cancelCommentRedDot(true);
        }
    }

    private final ReadMessageActivity activity;

}
