package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.json.JSONObject;

/**
 * Uses the same codes as ReadMessageFailureCallback: 6 for a login failure, which is only logged,
 * and 5 for other failures, which show a toast.
 */
class ReadMessageErrorCallback implements ApiResponseHandler.RequestFailListener {
    final ReadMessageActivity activity;

    ReadMessageErrorCallback(final ReadMessageActivity activity) {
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
