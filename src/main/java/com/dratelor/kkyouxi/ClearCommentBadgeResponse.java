package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.ApiResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Callback for clearing the comment badge. It follows the session variant but resets the comment
 * count and calls hideRedDots.
 */
class ClearCommentBadgeResponse extends ApiResponseHandler {

    final ReadMessageActivity readMessageActivity;
    final boolean refreshOnSuccess;

    ClearCommentBadgeResponse(final ReadMessageActivity readMessageActivity, final String className, final RequestParams ajaxCallback, final boolean refreshOnSuccess) {
        super(className, ajaxCallback);
        this.readMessageActivity = readMessageActivity;
        this.refreshOnSuccess = refreshOnSuccess;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // Stop unless the base onSuccess left mShoulContinue set.
        if (!this.mShoulContinue) {
            return;
        }
        Log.i("mm", "取消评论红点成功");
        // Zeroed whether or not the dots are refreshed.
        UserInfo.setNewCommontNum(0);
        if (this.refreshOnSuccess) {
            this.readMessageActivity.hideRedDots();
        }
    }

    @Override
    public void onFailure(final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        Log.i("mm", "取消评论红点失败");
    }
}
