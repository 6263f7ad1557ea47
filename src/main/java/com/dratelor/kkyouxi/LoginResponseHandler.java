/*
 * Handles the login reply and dismisses the loading view on every outcome. opState true calls
 * activity.onLoginSuccess and then loads the boke id list. opState false passes the whole response
 * to activity.showErrors. Both failure overloads log and dismiss, which covers plain-text and JSON
 * error bodies.
 */
package com.dratelor.kkyouxi;

import android.util.Log;

import com.dratelor.kkyouxi.utils.BokeIdListLoader;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends JsonHttpResponseHandler {
    final LoginRegisterActivity activity;

    LoginResponseHandler(LoginRegisterActivity father) {
        this.activity = father;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        activity.getLoadingView().dismiss();
        Log.i("mm", "登陆返回数据：" + response);// 请求登陆验证的返回结果---------------

        try {
            // getBoolean throws when opState is absent or not boolean; the exception is printed
            // and neither branch runs, though the loading view is already dismissed.
            boolean opState = response.getBoolean("opState");
            if (opState) {
                Log.i("mm", "登陆成功");
                activity.onLoginSuccess();
                // Runs only on opState true, after onLoginSuccess has been called.
                BokeIdListLoader.loadBokeIdList();

            } else {
                Log.i("mm", "登陆失败");

                activity.showErrors(response);

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          String responseString, Throwable throwable) {
        Log.i("mm", "登录失败：" + responseString);
        activity.getLoadingView().dismiss();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        Log.i("mm", "登录失败：" + errorResponse);
        activity.getLoadingView().dismiss();
    }

}
