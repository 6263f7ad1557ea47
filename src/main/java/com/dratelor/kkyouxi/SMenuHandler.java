package com.dratelor.kkyouxi;

import android.os.Handler;
import android.os.Message;

/**
 * Code 10 ends both the header and footer refresh states. SMenuHeaderRefreshListener posts it 3
 * seconds after a pull.
 */
class SMenuHandler extends Handler {
    final SMenuAttentionActivicy activity;

    SMenuHandler(final SMenuAttentionActivicy SMenuAttentionActivicy) {
        this.activity = SMenuAttentionActivicy;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 10:
                this.activity.pullRefreshView.onHeaderRefreshComplete();
                this.activity.pullRefreshView.onFooterRefreshComplete();
                return;
            default:
                return;
        }
    }
}
