/*
 * Handles the server reply to an automatic login attempt made from the main screen. When the
 * reply's opState flag is true, it marks the user as logged in and copies the email and password
 * given to the constructor onto UserInfo. It then starts loading the Boke id list and hides the
 * sliding menu's login and register buttons. A false flag changes nothing, and a failed request is
 * only logged.
 */
package com.dratelor.kkyouxi;

import android.util.Log;
import android.view.View;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.utils.BokeIdListLoader;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class AutoLoginResponseHandler extends JsonHttpResponseHandler {

    AutoLoginResponseHandler(MainActivity activity, String password, String email) {
        this.activity = activity;
        this.password = password;
        this.email = email;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        Log.i("mm", "自动登录返回数据：" + response);
        try {
            // getBoolean throws JSONException when opState is missing or not a boolean; the catch
            // below only prints it, so no login state is set.
            boolean code = response.getBoolean("opState");
            if (code) {
                UserInfo.loginSuccess(null, null);
                UserInfo.passWord = password;
                UserInfo.email = email;
                BokeIdListLoader.loadBokeIdList();
                activity.slidingMenu.mLoginBtn.setVisibility(View.INVISIBLE);
                activity.slidingMenu.mRegisterBtn.setVisibility(View.INVISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
        Log.i("mm", "自动登录失败：");
        Log.i("mm", errorResponse);
    }

    private final MainActivity activity;

    private final String password;

    private final String email;

}
