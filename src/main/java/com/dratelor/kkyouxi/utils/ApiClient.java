/*
 * Wraps one shared AsyncHttpClient in static helpers that pass a URL, optional RequestParams and a
 * response handler straight to its get or post calls. Because the client is a single static
 * instance, any setting made on it elsewhere applies to every later request sent through these
 * helpers, including the cookie store installed during auto-login.
 */
package com.dratelor.kkyouxi.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

public class ApiClient {
    /**
     * The static block below sets 30 * 1000 ms, which gives a 30-second connect timeout and a
     * 30-second response timeout. The helpers and other classes all share this one instance.
     */
    public static AsyncHttpClient client = new AsyncHttpClient();
    public static boolean initialized = false;

    static {
        // 设置连接超时时间
        client.setConnectTimeout(30 * 1000);
        client.setResponseTimeout(30 * 1000);
    }

    //异步请求
    public static void getAsync(String url,RequestParams
            params,com.loopj.android.http.AsyncHttpResponseHandler completeHandler)
    {
        client.get(url, params, completeHandler);
    }

    public static void postAsync(String url,RequestParams
            params,com.loopj.android.http.AsyncHttpResponseHandler completeHandler)
    {
        client.post(url, params, completeHandler);
    }

    //默认get请求
    public static void get(String url,com.loopj.android.http.JsonHttpResponseHandler
            responseHandler) {
        client.get(url, responseHandler);
    }

    // 带参数get请求
    public static void getWithParams(String url, RequestParams params,
            com.loopj.android.http.JsonHttpResponseHandler rsponseHandler) {
        client.get(url, params, rsponseHandler);
    }

    //带独立的回调的get请求
    public static void getWithHandler(String url,com.loopj.android.http.ResponseHandlerInterface
            responseHandler) {
        client.get(url, responseHandler);
    }

    //带独立的回调的get请求
    public static void getWithHandlerChecked(String url,com.loopj.android.http.ResponseHandlerInterface
            responseHandler) throws Exception {
            client.get(url, responseHandler);
    }
}
