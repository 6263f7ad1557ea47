package com.dratelor.kkyouxi;

import android.os.Message;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.json.JSONObject;

/**
 * Title: 举报提交请求失败回调接口实现方法<br>
 * Description: Send a message to activity.
 */
class ReportDetailFailureCallback implements ApiResponseHandler.RequestFailListener {
    final ReportDetailEditActivity activity;

    ReportDetailFailureCallback(final ReportDetailEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loginFaild() {
        Message msg = this.activity.handler.obtainMessage();
        msg.what = 3;
        this.activity.handler.sendMessage(msg);
    }

    @Override
    public void requestFaild(final JSONObject jsonObject) {
        Message msg = this.activity.handler.obtainMessage();
        msg.what = 2;
        this.activity.handler.sendMessage(msg);
    }
}
