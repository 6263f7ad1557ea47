/*
 * Forwards failures of the session request to the read-message screen's handler as messages. A
 * login failure posts code 6 and any other request failure posts code 5, the same codes the
 * comment callback uses.
 */
package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.json.JSONObject;

class SessionRequestCallback implements ApiResponseHandler.RequestFailListener {

    SessionRequestCallback(ReadMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loginFaild() {
        Message m = new Message();
        m.what = 6;
        activity.messageHandler.sendMessage(m);
    }

    @Override
    public void requestFaild(JSONObject json) {
        Message m = new Message();
        m.what = 5;
        activity.messageHandler.sendMessage(m);
    }

    private final ReadMessageActivity activity;

}
