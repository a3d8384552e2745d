/*
 * Builds one shared Retrofit client on demand and hands out the RetrofitAPI proxy made from it.
 * getServer calls init first, which creates each missing piece in dependency order: both
 * interceptors, then the OkHttpClient that uses them, then the Retrofit instance that uses that
 * client. Every piece is kept in a static field and reused on later calls.
 */
package com.valrerio.im.retrofit;

import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.valrerio.im.utils.UrlUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {

    private static Retrofit mRetrofit;
    private static HttpLoggingInterceptor loggingInterceptor;
    private static Interceptor interceptor;
    private static OkHttpClient mOkHttpClient;
    private static RetrofitAPI mRetrofitAPI;


    public static RetrofitAPI getServer() {
        init();
        if (mRetrofitAPI == null) {
            mRetrofitAPI = mRetrofit.create(RetrofitAPI.class);
        }
        return mRetrofitAPI;
    }

    /**
     * The base URL from UrlUtils is read only when mRetrofit is first built, so later changes to
     * it are not picked up.
     */
    private static void init() {
        if (interceptor == null) {
            // Passes each request on as an unchanged rebuilt copy.
            interceptor = chain -> {
                Request request = chain.request();
                Request newRequest = request.newBuilder().build();
                return chain.proceed(newRequest);
            };
        }
        if (loggingInterceptor == null) {
            loggingInterceptor = new HttpLoggingInterceptor(message -> {
                // Drops messages over 200 characters unless they contain data, so a 250-character
                // line without data is not logged. Kept messages over 30000 characters go to
                // LogUtils instead of Log.w.
                if (message.length() > 200 & !message.contains("data")) {
                    return;
                }
                if (message.length() > 30000) {
                    LogUtils.e("Retrofit日志" + message);
                } else {
                    Log.w("Retrofit日志", message);
                }
            });
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            mOkHttpClient = builder.addInterceptor(interceptor)
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .client(mOkHttpClient)
                    .baseUrl(UrlUtils.getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
    }

}
