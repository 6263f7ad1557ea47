package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.json.JSONObject;

/**
 * Turns RequestFailListener events into handler codes: 6 for a login failure, which the handler
 * only logs, and 5 for any other failure, which shows a toast.
 */
class ReadMessageFailureCallback implements ApiResponseHandler.RequestFailListener {
    final ReadMessageActivity activity;

    ReadMessageFailureCallback(final ReadMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loginFaild() {
        final Message msg = new Message();
        msg.what = 6;
        this.activity.messageHandler.sendMessage(msg);
    }

    @Override
    public void requestFaild(final JSONObject jsonObject) {
        final Message msg = new Message();
        msg.what = 5;
        this.activity.messageHandler.sendMessage(msg);
    }
}
