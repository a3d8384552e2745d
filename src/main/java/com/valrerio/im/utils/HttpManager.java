/*
 * Sends form POST and query-string GET requests through one shared OkHttp client with a 10-second
 * read timeout, and builds full API URLs from a debug or a release base. Both request methods
 * block until the response body is read, so they have to run off Android's main thread. initDebug
 * sets the flag that fullUrl reads, so it must run before URLs are built; until then the release
 * base is used.
 */
package com.valrerio.im.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.util.Log;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpManager {
    public static final String TAG = "HttpManager";

    public static final String URL_DEBUG = "https://api.test.service.example:8443";
    public static final String URL_RELEASE = "https://api.service.example:8443/app";
    static OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .build();

    public static boolean isDebug = false;

    static OkHttpClient getClient() {
        return client;
    }

    /**
     * Each value is sent as its toString(), so a null value throws before any request is made. Any
     * failure inside the try returns null. A non-2xx response is not a failure here and returns
     * its body.
     */
    public static String post(String url, Map<String, Object> params) {
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            builder.add(key, params.get(key).toString());
        }
        FormBody body = builder.build();
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        //线程执行
        try {
            return call.execute().body().string();
        } catch (Exception e) {
        }

        return null;
    }


    /**
     * Appends params as a query with each value encoded. For example, {a=1 2} gives url?a=1%202&,
     * with a trailing '&'.
     */
    public static String get(String url, Map<String, Object> params) {
        String result = "";
        if (params != null) {
            url += "?";
            Set<String> keys = params.keySet();
            for (String key : keys) {
                // Keys are appended as they are; only values pass through Uri.encode.
                url += key + "=" + Uri.encode(String.valueOf(params.get(key))) + "&";
            }
        }
        Log.i(TAG, "get url=" + url);
        Request request = new Request.Builder().url(url).get().build();
        Call call = client.newCall(request);
        //线程执行
        try {
            // Failures are only logged and leave the empty string, unlike post, which returns
            // null.
            result = call.execute().body().string();

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (result == null) {
            Log.i(TAG, "get result null");
            result = "";
        }
        return result;
    }

    public static String fullUrl(String url) {
        // The system property im.api.base, when set, replaces both bases (a local server in tests).
        String base = System.getProperty("im.api.base");
        if (base != null) {
            return base + url;
        }
        if (isDebug()) {
            return URL_DEBUG + url;
        }

        return URL_RELEASE + url;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void initDebug(Context context) {
        isDebug = (context.getApplicationInfo() != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }
}
