/*
 * Reads the random integer from the server reply and hands the activity a delay count derived from
 * it. A missing field or a failed request is only logged.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class Md5RandomResponseHandler extends JsonHttpResponseHandler {

    Md5RandomResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("mm", "请求登录md5码返回数据 = " + response);
        try {
            int randomCode = response.getInt("random");
            // Integer division: random 10 gives 7 + 3 = 10 and random 2 gives 7 + 0 = 7, while a
            // negative value such as -7 gives 7 - 2 = 5.
            int delayCount = 7 + randomCode / 3;
            activity.applyRandomCode(delayCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
        Log.i("mm", "请求登录验证码失败");
    }

    private final MainActivity activity;

}
