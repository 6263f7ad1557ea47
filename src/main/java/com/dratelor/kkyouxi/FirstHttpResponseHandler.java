/*
 * Starts the first content load on the main screen once the initial request succeeds. If the
 * splash is still showing, it first shows the loading view. It then resets the scroll and sets
 * load state 2, requests page 0 of sections 1 through 5 and of the first tab, and sets load state
 * 3. A failed request is only logged.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.utils.ApiResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

class FirstHttpResponseHandler extends ApiResponseHandler {

    FirstHttpResponseHandler(MainActivity activity, String url, com.loopj.android.http.RequestParams ajaxQuery) {
        super(url, ajaxQuery);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        Log.i("mm", "sendFirstHttpRequest 请求登录md5码返回数据 = " + response);
        if (mShoulContinue) {
            // When the splash is already gone, the reload runs without showing the loading view.
            if (activity.splashShowing) {
                activity.getLoadingView().show();
                Log.i("mm", "main-启动画面结束，显示loading试图");
            }
            // The same sequence runs on pull-to-refresh, so changes to the load order should be
            // made in both places.
            activity.resetScroll(activity.refreshScrollView);
            activity.setLoadState(2);
            activity.loadSection(0, 1);
            activity.loadSection(0, 2);
            activity.loadSection(0, 3);
            activity.loadSection(0, 4);
            activity.loadSection(0, 5);

            activity.loadTabContent(0);
            activity.setLoadState(3);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
        Log.i("mm", "sendFirstHttpRequest 请求登录验证码失败");
    }

    private final MainActivity activity;

}
