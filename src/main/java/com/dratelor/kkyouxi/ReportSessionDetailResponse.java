package com.dratelor.kkyouxi;

import android.os.Message;
import android.util.Log;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.dratelor.kkyouxi.utils.AppConfig;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: 举报评论请求回调响应类<br>
 * Description: 举报评论请求回调响应类.
 */
class ReportSessionDetailResponse extends ApiResponseHandler {

    final ReportSessionDetailEditActivity activity;

    ReportSessionDetailResponse(final ReportSessionDetailEditActivity activity, final String className, final RequestParams ajaxCallback) {
        super(className, ajaxCallback);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        if (!this.mShoulContinue) {
            return;
        }
        Log.i(this.activity.logTag, "REPORT_COMMENT_SESSION,请求:" + response);
        Message msg = new Message();
        try {
            // getBoolean is reached only when the state key appears in the body text, so a body
            // without it never throws here.
            if (response.toString().contains(AppConfig.opStateKey)) {
                if (response.getBoolean(AppConfig.opStateKey)) {
                    Log.i(this.activity.logTag, "REPORT_COMMENT_SESSION 请求成功:" + response);
                    msg.what = 1;
                    // Success is reported through getUserReportInfo, which receives the code-1
                    // message.
                    UserInfo.getUserReportInfo(this.activity.handler, msg);
                } else {
                    Log.i(this.activity.logTag, "REPORT_COMMENT_SESSION 请求失败:" + response);
                    msg.what = 2;
                    this.activity.handler.sendMessage(msg);
                }
            } else {
                Log.i(this.activity.logTag, "REPORT_COMMENT_SESSION 请求失败:" + response);
                // Without the state key, a body containing AppConfig.failKey counts as a login
                // failure (code 3), and anything else as a plain failure (code 2).
                if (response.toString().contains(AppConfig.failKey)) {
                    msg.what = 3;
                } else {
                    msg.what = 2;
                }
                this.activity.handler.sendMessage(msg);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable error, JSONObject response) {
        super.onFailure(statusCode, headers, error, response);
        Log.i(this.activity.logTag, "onFailure,请求失败:");
    }
}
