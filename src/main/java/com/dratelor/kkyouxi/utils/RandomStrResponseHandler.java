/*
 * Carries out the second step of auto-login: it takes the random number from the server, builds a
 * hashed password from it and posts the login. The reply goes to an AutoLoginResponseHandler bound
 * to the same owner.
 */
package com.dratelor.kkyouxi.utils;

import android.util.Log;

import com.dratelor.kkyouxi.entity.UserInfo;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

class RandomStrResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler{
    final HttpResponseHandler owner;

    RandomStrResponseHandler(HttpResponseHandler httpResponseHandler) {
        owner = httpResponseHandler;
    }

    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject obj) {
        Log.i("mm", "请求登录md5码返回数据 = " + obj);
        try {
            int retry = obj.getInt("random");
            // The password is joined with random / 3 + 7 under integer division before hashing. A
            // random value of 20 gives 6 + 7 = 13, so md5Hex receives the password followed by
            // "13".
            String sig = AdHelper.md5Hex( UserInfo.passWord+ String.valueOf(retry/3+7));
            RequestParams params = new RequestParams();
            params.put("user.email", UserInfo.email);
            params.put("user.password", sig);
            ApiClient.postAsync(AppConfig.loginUrl, params, owner.new AutoLoginResponseHandler());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable) {
            Log.i("mm", "HttpResponseHandler:请求登录验证码失败,请手动登录");
            // A failed fetch ends the attempt: the listener is told, and both login flags are
            // cleared so that a later needLogin can start over.
            if(owner.apiHandler.failInterface!=null){
                owner.apiHandler.failInterface.loginFaild();
            }
            UserInfo.isLogin = false;
            UserInfo.m_isDoingLogin = false;
        }
        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse) {
            onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
        }
    }
