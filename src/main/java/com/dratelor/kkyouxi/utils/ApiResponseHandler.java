/*
 * Receives the JSON reply to one request, closes the loading view and hands the body to its own
 * HttpResponseHandler. That handler decides whether the reply succeeded, may run auto-login, and
 * may resend the same URL and params with this same object as the handler. The URL and params are
 * kept from construction for that resend. Callers may attach a RequestFailListener to hear of
 * rejected operations and failed logins, and may read mShoulContinue after a reply to learn
 * whether it was accepted.
 */
package com.dratelor.kkyouxi.utils;

import android.content.Context;
import android.util.Log;

import com.dratelor.kkyouxi.share.ShareCallback;
import com.dratelor.kkyouxi.widget.LoadingView;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApiResponseHandler extends com.loopj.android.http.JsonHttpResponseHandler {

    private String mURL;

    private RequestParams mParams;
    // 是否继续处理数据
    public boolean mShoulContinue = false;

    public HttpResponseHandler mResponseHandler;
    public ShareCallback 		callBackDeal;
    // 自动登录失败接口
    public RequestFailListener failInterface = null;

    public interface RequestFailListener{
        void loginFaild();
        void requestFaild(JSONObject object);
    }

    public ApiResponseHandler(String url, RequestParams params) {
        mURL = url;
        mParams = params;
        mResponseHandler = new HttpResponseHandler();
    }

    public void showLoadingView(LoadingView loadingView, Context context){
        mResponseHandler.showLoading(loadingView, context);
    }
    public void setCallBackDeal(ShareCallback calldeal){
        this.callBackDeal = calldeal;
    }
    public void setFailInterface(RequestFailListener failInterface){
        this.failInterface = failInterface;
    }

    /**设置请求完成后是否关闭loading
     * @param isdismiss true 为关闭 false 为不关闭
     */
    public void dismissWhenComplete(boolean isdismiss){
        if(isdismiss){
            mResponseHandler.dismissOnComplete = true;
        }else{
            mResponseHandler.dismissOnComplete = false;
        }
    }


    @Override
    public void onSuccess(int statusCode, org.apache.http.Header[] headers,
            JSONObject obj) {
       Log.i("mm", "HttpRealHandleron 返回数据 = " + obj.toString());
       // This honours dismissOnComplete, so a caller that passed false to dismissWhenComplete
       // keeps the loading view up after a successful reply.
       mResponseHandler.dismissLoadingIfNeeded();
        mResponseHandler.handleResponse(mURL, mParams, this, obj);
        // mShoulContinue copies isSuccess once handleResponse returns. For a needLogin reply it is
        // false here even if the later auto-login succeeds, because the resent request arrives in
        // a separate onSuccess call.
        if (mResponseHandler.isSuccess) {
            mShoulContinue = true;
        } else {
            mShoulContinue = false;
        }
    }


    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers,
                          String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // Every failure path closes the loading view regardless of dismissOnComplete; only
        // onSuccess respects that setting.
        mResponseHandler.dismissLoading();
        Log.i("mm", "http出错，错误信息 = " + getErrorInfo(responseString));
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers,
                          Throwable throwable, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        mResponseHandler.dismissLoading();
        Log.i("mm", "http出错，错误信息 = " + getErrorInfo(errorResponse));
    }

    @Override
    public void onFailure(int statusCode, org.apache.http.Header[] headers,
                          Throwable throwable, JSONArray errorResponse) {
        super.onFailure(statusCode, headers, throwable, errorResponse);
        mResponseHandler.dismissLoading();
        Log.i("mm", "http出错，错误信息 = " + getErrorInfo(errorResponse));
    }

    /**
     * Returns the text "null" for a null argument, so building the log line never throws here.
     */
    public String getErrorInfo(Object errorObject) {
        if (errorObject == null)
            return "null";

        return errorObject.toString();
    }



}
