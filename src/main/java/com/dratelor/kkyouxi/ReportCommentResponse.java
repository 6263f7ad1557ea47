package com.dratelor.kkyouxi;

import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.Logger;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * On success, refreshes the user's report info before the activity is told. The code-1 message is
 * handed to getUserReportInfo instead of being sent directly.
 */
class ReportCommentResponse extends ApiResponseHandler {

    final ReportCommentDetailEditActivity activity;

    ReportCommentResponse(final ReportCommentDetailEditActivity activity, final String className, final RequestParams ajaxCallback) {
        super(className, ajaxCallback);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (!this.mShoulContinue) {
            return;
        }
        Logger.logInfoWithTag(this.activity.logTag, "REPORT_COMMENT,请求:" + response);
        Log.i(this.activity.logTag, "REPORT_COMMENT 请求成功:" + response);
        Message msg = new Message();
        msg.what = 1;
        // Delivery of this code-1 message is left to getUserReportInfo.
        UserInfo.getUserReportInfo(this.activity.handler, msg);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
        // A transport failure only logs; no toast is shown and the screen stays open.
        Log.i(this.activity.logTag, "onFailure,请求失败:");
    }
}
