/*
 * Interprets the JSON body of a reply on behalf of one ApiResponseHandler, sets isSuccess and
 * controls that handler's loading view. A fail value of needLogin starts a chain: startAutoLogin
 * fetches a random number, RandomStrResponseHandler posts the hashed login,
 * AutoLoginResponseHandler reads the result, and onAutoLoginSuccess resends the stored url and
 * params with the original handler. UserInfo.m_isDoingLogin is shared by all instances so that
 * only one auto-login runs at a time. AppConfig.maintenanceDialogShown keeps the maintenance
 * dialog from appearing twice.
 */
package com.dratelor.kkyouxi.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.dratelor.kkyouxi.KuaiKanApplication;
import com.dratelor.kkyouxi.entity.UserInfo;
import com.dratelor.kkyouxi.share.ShareCallback;
import com.dratelor.kkyouxi.widget.LoadingView;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResponseHandler {
    private String tag = HttpResponseHandler.class.getName();

    public boolean isSuccess = false;
    public boolean autoLoginStarted = false;

    public boolean dismissOnComplete = true;
    public boolean dismissOnSuccess=true;
    public Handler handler;
    public int retryCount;
    public RequestParams params;
    public String url;
    public ApiResponseHandler apiHandler;
    public ShareCallback callBack;
    public LoadingView loadingView = null;

    // 调用成功只触发显示loadinigView
    public void showLoading(LoadingView loadingView,Context context) {
        // A supplied view is reused; when null is passed, a new LoadingView is created from the
        // context. The chosen view is kept so that later dismiss calls close that same view.
        if(loadingView!=null){
            this.loadingView = loadingView;
        }else{
            this.loadingView = new LoadingView(context);
        }
        this.loadingView.show();
    }

    public void handleResponse(String url, RequestParams params, ApiResponseHandler apiHandler, JSONObject jsonObj) {
        Log.i("mm", url + "返回数据 = " + jsonObj);
        try {
            // url, params and apiHandler are stored before anything else because a successful
            // auto-login later resends exactly this request.
            this.apiHandler = apiHandler;
            this.url = url;
            this.params = params;
            isSuccess = true;

            // opState is checked first, so a body holding both opState and fail is judged by
            // opState alone. A body with neither key counts as success.
            if (jsonObj.has("opState")) {
                handleOpState(jsonObj);
            } else if (jsonObj.has("fail")) {
                Log.i("mm", "服务器返回fail");
                isSuccess = false;
                String fail_reason = jsonObj.getString("fail");
                Log.i("mm", "失败原因 = " + fail_reason);
                if (fail_reason.equals("serviceMaintain")) {
                    Log.i("mm", "fail_reason = 服务器维护");
                    showMaintenanceDialog(jsonObj);
                } else if (fail_reason.equals("needLogin")) {
                    Log.i("mm", "需要自动登录");
                    // Only the reply that finds no login in progress starts auto-login and is
                    // resent afterwards. A needLogin reply that arrives while a login is running
                    // just marks the user as logged out and is not retried.
                    if (!UserInfo.m_isDoingLogin) {
                        UserInfo.m_isDoingLogin = true;
                        startAutoLogin();
                    } else{
                        UserInfo.isLogin = false;
                    }
                }
            } else {
                isSuccess = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 操作状态处理
    private void handleOpState(JSONObject obj) throws JSONException {
        if (obj.getBoolean("opState")) {

            isSuccess = true;
        } else {
            Log.i(tag, "操作失败opState = false");

            isSuccess = false;
            if (apiHandler.failInterface != null) {
                apiHandler.failInterface.requestFaild(obj);
            }
        }
    }

     //服务器维护
    private void showMaintenanceDialog(JSONObject obj) throws JSONException {
        // The title and context fields are read before the shown-flag check, so a reply lacking
        // them throws even when no dialog would appear.
        JSONObject maintainInfo = obj.getJSONObject("maintainInfo");
        String title = maintainInfo.getString("title");
        String message = maintainInfo.getString("context");

        if (!AppConfig.maintenanceDialogShown) {
            Log.i("mm", "服务器维护，开始弹窗");
            // The dialog is built on the application object rather than an activity, which is why
            // its window is raised to a system alert type. Android shows such windows only when
            // the app holds the system alert window permission.
            AlertDialog.Builder builder = new AlertDialog.Builder(KuaiKanApplication.getInstance());
            AlertDialog dialog = builder
                    .setTitle(title)
                    .setMessage(message)
                    .create();

            dialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定", new MaintenanceDialogListener(this));

            dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//系统级别的dialog
            dialog.show();

            AppConfig.maintenanceDialogShown = true;
        }

    }

    // 服务器维护重置
    final void resetMaintenanceFlag() {
        AppConfig.maintenanceDialogShown = false;
    }

      private void startAutoLogin(){
          // A null email leaves nothing to log in with, so both login flags are cleared at once.
          // This also releases the m_isDoingLogin flag that the caller has just set.
          if(UserInfo.email!=null){
              Log.i("mm", "HttpResponseHandler需要自动登录,登录中");
              // Installing a persistent cookie store on the shared client keeps the login
              // session's cookies, so the resent request and later requests carry them.
              PersistentCookieStore myCookie = new PersistentCookieStore(KuaiKanApplication.getInstance());
              ApiClient.client.setCookieStore(myCookie);
              ApiClient.getWithParams(AppConfig.randomStrUrl, null, new RandomStrResponseHandler(this));
          }else{
              Log.i("mm", "HttpResponseHandler:错误，用户邮箱为空，不能自动登录,请手动登录");
              if(apiHandler.failInterface!=null){
                  apiHandler.failInterface.loginFaild();
              }
              UserInfo.isLogin = false;
              UserInfo.m_isDoingLogin = false;
          }
      }

    // 自动登录成功的回调
    private void onAutoLoginSuccess() {
        Log.i("mm", "HttpResponseHandler:自动登陆成功,发送正式协议：" + url);
        UserInfo.isLogin = true;

        // Passing apiHandler again makes its onSuccess run a second time for the resent request.
        // Because m_isDoingLogin was already cleared, another needLogin reply would start a new
        // auto-login.
        ApiClient.getWithParams(url, params, apiHandler);
    }

    // 当自身连接成功或失败时执行dismiss事件
    public void dismissLoadingIfNeeded() {
        if(loadingView!=null&&dismissOnComplete){
            loadingView.dismiss();
        }
    }

    // 当自身连接无论成败都执行dismiss事件
    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    /**
     * This is a non-static inner class so it can read the owning instance's apiHandler and call
     * onAutoLoginSuccess on it; RandomStrResponseHandler creates it through owner.new.
     */
    public class AutoLoginResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {
        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers,
                              JSONObject obj) {
            Log.i("mm", "HttpResponseHandler:自动登录返回数据 = " + obj.toString());
            // The flag is cleared before the reply is inspected, so it is released whether the
            // login succeeds, is refused, or its JSON cannot be read.
            UserInfo.m_isDoingLogin = false;
            try {
                if (obj.getBoolean("opState")) {
                    Log.i("mm", "HttpResponseHandler:自动登陆成功");
                    onAutoLoginSuccess();
                } else {
                    Log.i("mm", "HttpResponseHandler:自动登录失败,请手动登录");
                    if(apiHandler.failInterface!=null){
                        apiHandler.failInterface.loginFaild();
                    }
                    UserInfo.isLogin = false;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers,
                              String responseString, Throwable throwable) {
            super.onFailure(statusCode, headers, responseString, throwable);
            // This path clears both flags but, unlike a refused login, does not call
            // failInterface.loginFaild.
            Log.i(tag, "HttpResponseHandler:自动登录失败,请手动登录");

            UserInfo.isLogin = false;
            UserInfo.m_isDoingLogin = false;

        }
        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers,
                              Throwable throwable, JSONObject errorResponse) {
            onFailure(statusCode, headers, errorResponse == null ? null : errorResponse.toString(), throwable);
        }
    }

}
