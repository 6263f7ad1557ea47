package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Title: 清除收件箱中会话红点回调响应类<br>
 * Description: 清除收件箱中会话红点回调响应类.
 */
class ClearSessionBadgeResponse extends ApiResponseHandler {

    final ReadMessageActivity readMessageActivity;
    final boolean refreshOnSuccess; //清除成功后是否隐藏小红点

    ClearSessionBadgeResponse(ReadMessageActivity readMessageActivity, String className, RequestParams ajaxCallback, boolean refreshOnSuccess) {
        super(className, ajaxCallback);
        this.readMessageActivity = readMessageActivity;
        this.refreshOnSuccess = refreshOnSuccess;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Nothing below runs unless the base onSuccess leaves mShoulContinue set, so a rejected
        // response leaves the unread count and the dot unchanged.
        if (!mShoulContinue) return;
        Log.i("mm", "取消会话红点成功");
        // The unread session count is zeroed even when refreshOnSuccess is false; in that case
        // only the dot stays on screen.
        UserInfo.setNewSessionNum(0);
        if (refreshOnSuccess) {
            readMessageActivity.hideSessionRedDot();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A failure only logs, leaving the count and the dot as they were.
        Log.i("mm", "取消会话红点失败,错误信息 = " + throwable.getMessage());
    }
}
