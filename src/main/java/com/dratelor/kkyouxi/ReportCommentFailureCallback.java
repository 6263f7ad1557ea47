package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.json.JSONObject;

/**
 * Maps failures onto ReportCommentHandler codes: 3 opens the login screen, and 2 shows the failure
 * toast.
 */
class ReportCommentFailureCallback implements ApiResponseHandler.RequestFailListener {

    final ReportCommentDetailEditActivity activity;

    ReportCommentFailureCallback(final ReportCommentDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loginFaild() {
        final Message msg = new Message();
        msg.what = 3;
        this.activity.handler.sendMessage(msg);
    }

    @Override
    public void requestFaild(final JSONObject jsonObject) {
        final Message msg = new Message();
        msg.what = 2;
        this.activity.handler.sendMessage(msg);
    }
}
