/*
 * Holds one static loopj AsyncHttpClient and offers static get and post wrappers that pass a URL,
 * optional RequestParams and a handler straight to it. The client's sendRequest replaces each
 * outgoing URI with HttpHelper.rewrite's result, so every wrapper goes through that rewrite.
 * Headers are shared state: getAsyncHttpHeader builds a map of device and login values, and
 * setHeader puts a map onto the client for later requests.
 */
package com.quaralix.diandian.http;

import android.content.Context;

import com.quaralix.diandian.utils.DeviceUtils;
import com.huage.http.HttpHelper;
import com.huage.utils.prefs.SharedPrefs;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.HttpContext;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class HttpManager {
    /**
     * Static and shared by every caller, so timeouts and headers set on it reach all requests made
     * through this class.
     */
    private static AsyncHttpClient client = new AsyncHttpClient() {
        // Every request goes to the server that HttpHelper.rewrite names, keeping its path.
        @Override
        protected RequestHandle sendRequest(DefaultHttpClient httpClient, HttpContext httpContext, HttpUriRequest uriRequest,
                                            String contentType, ResponseHandlerInterface responseHandler, Context context) {
            ((HttpRequestBase) uriRequest).setURI(URI.create(HttpHelper.rewrite(uriRequest.getURI().toString())));
            // The URI has to be swapped before super runs, because super executes uriRequest as
            // given. The cast holds for the HttpGet and HttpPost objects that get and post build.
            return super.sendRequest(httpClient, httpContext, uriRequest, contentType, responseHandler, context);
        }
    };
    static {
        // 10 * 1000 = 10,000 ms, which setTimeout applies to both connecting and waiting for data.
        client.setTimeout(10 * 1000);
        client.getHttpClient().getParams()
                .getIntParameter("http.connection.timeout", 4000);
        client.getHttpClient().getParams()
                .getIntParameter("http.socket.timeout", 4000);
    }

    /**
     * Builds a new map on each call and reads token and secret from SharedPrefs at that moment. It
     * does not touch the client; the map only reaches requests once passed to setHeader.
     */
    public static Map<String,String> getAsyncHttpHeader(){
        String token = SharedPrefs.getInstance().getString("KEY_TOKEN");
        String secret = SharedPrefs.getInstance().getString("KEY_SECRET");
        String deviceno = DeviceUtils.getSerialNumber();

        int appType = 2;
        int devicetype = 1;

        Map<String,String> headers = new HashMap<>();
        headers.put("appType",String.valueOf(appType));
        headers.put("devicetype",String.valueOf(devicetype));
        headers.put("deviceno",deviceno);
        headers.put("token",token);
        headers.put("secret",secret);

        for (Map.Entry<String,String> entry : headers.entrySet()){
            String headerKey = entry.getKey();
            String headerValue = entry.getValue();

        }

        return headers;
    }

    /**
     * Entries go onto the shared client, so they apply to requests started afterwards by any
     * caller. An empty map changes nothing.
     */
    public static void setHeader(Map<String,String> headers){
        for (Map.Entry<String,String> entry : headers.entrySet()){
            client.addHeader(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Nothing here recreates the client. Afterwards getClient returns null and every get or post
     * throws NullPointerException.
     */
    public static void destroyClient(){
        client = null;
    }

    /**
     * Every overload forwards unchanged to the shared client. Java picks the overload from the
     * handler's declared type; for example, a DialogResponseHandler matches the
     * TextResponseHandler version.
     */
    public static void get(String url, RawResponseHandler responseHandler){
        client.get(url,responseHandler);
    }

    public static void get(String url, TextResponseHandler responseHandler){
        client.get(url,responseHandler);
    }

    public static void get(String url, RequestParams params, RawResponseHandler responseHandler){
        client.get(url,params,responseHandler);
    }
    public static void get(String url, RequestParams params, TextResponseHandler responseHandler){
        client.get(url,params,responseHandler);
    }

    public static void get(String url, JsonResponseHandler responseHandler){
        client.get(url,responseHandler);
    }

    public static void get(String url, RequestParams params, JsonResponseHandler responseHandler){
        client.get(url,params,responseHandler);
    }

    public static void get(String url, BinaryHttpResponseHandler responseHandler){
        client.get(url, responseHandler);
    }

    /**
     * Hands out the shared instance itself, so settings a caller changes on it apply to every
     * later request here.
     */
    public static AsyncHttpClient getClient() {
        return client;
    }

    public static void post(String url, RawResponseHandler responseHandler){
        client.post(url,responseHandler);
    }

    /**
     * Accepts any TextHttpResponseHandler, wider than the get overloads. A JsonResponseHandler
     * also fits, but Java picks the more specific JsonResponseHandler overload.
     */
    public static void post(String url, TextHttpResponseHandler responseHandler){
        client.post(url,responseHandler);
    }

    public static void post(String url, RequestParams params, RawResponseHandler responseHandler){
        client.post(url,params,responseHandler);
    }

    public static void post(String url, RequestParams params, TextResponseHandler responseHandler){
        client.post(url,params,responseHandler);
    }

    public static void post(String url, JsonResponseHandler responseHandler){
        client.post(url,responseHandler);
    }

    public static void post(String url, RequestParams params, JsonResponseHandler responseHandler){
        client.post(url,params,responseHandler);
    }

    public static void post(String url, BinaryResponseHandler responseHandler){
        client.post(url,responseHandler);
    }

    public static void post(String url, FileAsyncHttpResponseHandler responseHandler){
        client.post(url,responseHandler);
    }

    public static void post(String url, RequestParams params, BinaryResponseHandler responseHandler){
        client.post(url,params,responseHandler);
    }

    private static int requestCount = 0;
}
