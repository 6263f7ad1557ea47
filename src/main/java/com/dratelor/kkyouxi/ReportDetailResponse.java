package com.dratelor.kkyouxi;

import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Unlike the comment report responses, success goes straight to the handler as code 1, with no
 * report-info refresh.
 */
class ReportDetailResponse extends ApiResponseHandler {
    final ReportDetailEditActivity activity;

    ReportDetailResponse(final ReportDetailEditActivity activity, final String className, final RequestParams ajaxCallback) {
        super(className, ajaxCallback);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (!this.mShoulContinue) {
            return;
        }
        Log.i(this.activity.logTag, "REPORT_VIDEO 请求成功:" + response);
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message msg = this.activity.handler.obtainMessage();
        msg.what = 1;
        this.activity.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
        // Transport failures post code 2 so the user sees the failure toast.
        Message msg = this.activity.handler.obtainMessage();
        msg.what = 2;
        this.activity.handler.sendMessage(msg);
        Log.i(this.activity.logTag, "onFailure,请求失败:");
    }
}
