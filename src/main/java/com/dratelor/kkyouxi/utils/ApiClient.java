package com.dratelor.kkyouxi.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class ApiClient {
    public static AsyncHttpClient client = new AsyncHttpClient();
    public static boolean initialized = false;

    static {
        // 设置连接超时时间
        client.c(30);
        client.d(30);
    }

    //异步请求
    public static void getAsync(String url,RequestParams
            params,com.loopj.android.http.g completeHandler)
    {
        client.b(url, params, completeHandler);
    }

    public static void postAsync(String url,RequestParams
            params,com.loopj.android.http.g completeHandler)
    {
        client.c(url, params, completeHandler);
    }

    //默认get请求
    public static void get(String url,com.loopj.android.http.JsonHttpResponseHandler
            responseHandler) {
        client.b(url, responseHandler);
    }

    // 带参数get请求
    public static void getWithParams(String url, RequestParams params,
            com.loopj.android.http.JsonHttpResponseHandler rsponseHandler) {
        client.b(url, params, rsponseHandler);
    }

    //带独立的回调的get请求
    public static void getWithHandler(String url,com.loopj.android.http.r
            responseHandler) {
        client.b(url, responseHandler);
    }

    //带独立的回调的get请求
    public static void getWithHandlerChecked(String url,com.loopj.android.http.r
            responseHandler) throws Exception {
            client.b(url, responseHandler);
    }
}
