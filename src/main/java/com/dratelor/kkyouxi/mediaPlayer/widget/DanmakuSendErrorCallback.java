/*
 * Maps the two failure paths of ApiResponseHandler's fail interface onto DanmakuHandler messages.
 * A login failure posts 3, which opens the login screen, and any other request failure posts 2,
 * which shows the failure toast.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.json.JSONObject;

class DanmakuSendErrorCallback implements ApiResponseHandler.RequestFailListener {
    final DanmakuOptionsClickListener owner;

    DanmakuSendErrorCallback(DanmakuOptionsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void loginFaild() {
        owner.panel.handler.sendEmptyMessage(3);
    }

    @Override
    public void requestFaild(JSONObject jsonObject) {
        owner.panel.handler.sendEmptyMessage(2);
    }
}
