/*
 * Receives the reply to the danmaku send request started by DanmakuOptionsClickListener and
 * forwards it to the panel's handler. Success posts message 1 and records a sendDanmakuSuccess
 * event through TCAgent. Both failure overloads log, record a sendDanmakuFail event and post
 * message 2. Each override calls the base class first, so the base handling runs before these
 * steps.
 */
package com.dratelor.kkyouxi.mediaPlayer.widget;

import android.app.Activity;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;

import org.apache.http.Header;
import org.json.JSONObject;

class DanmakuSendResponseHandler extends ApiResponseHandler {
    final DanmakuOptionsClickListener owner;

    DanmakuSendResponseHandler(DanmakuOptionsClickListener owner, String url, RequestParams params) {
        super(url, params);
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        Logger.logInfoWithTag(MediaController.TAG, "onFinish");
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // The log includes the status code and the throwable's text, and either failure overload
        // ends in the same message 2 as the other.
        Logger.logInfoWithTag(MediaController.TAG, "onFailure statusCode=" + statusCode + "," + throwable.toString());

        TCAgent.onEvent((Activity) owner.panel.controller.context, "sendDanmakuFail");
        owner.panel.handler.sendEmptyMessage(2);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        Logger.logInfoWithTag(MediaController.TAG, "onFailure statusCode=" + statusCode + "," + throwable.toString());
        TCAgent.onEvent((Activity) owner.panel.controller.context, "sendDanmakuFail");
        owner.panel.handler.sendEmptyMessage(2);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
                          JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // mShoulContinue is inherited from ApiResponseHandler and read after super.onSuccess, so
        // message 1 and the success event go out only when the base handling leaves it true.
        if (mShoulContinue) {
            owner.panel.handler.sendEmptyMessage(1);
            TCAgent.onEvent((Activity) owner.panel.controller.context, "sendDanmakuSuccess");
        }
    }
}
