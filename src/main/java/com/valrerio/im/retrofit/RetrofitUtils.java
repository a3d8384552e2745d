/*
 * Wraps the shared RetrofitAPI in fire-and-forget calls that report results to a callback with a
 * numeric code. getData and postData prepare headers, query parameters or a JSON body. toCall then
 * runs the request on the IO scheduler and delivers the outcome on the Android main thread.
 * Success gives code 200 and failure gives code 9002, passed either to an LVCallback or to a
 * CallBackListener.
 */
package com.valrerio.im.retrofit;

import com.google.gson.Gson;
import com.talvetra.mls.utils.LVCallback;
import com.valrerio.im.App;
import com.valrerio.im.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtils {
    public static void getData(String url, Map<String, Object> head, Map<String, Object> params, LVCallback callBack) {
        Observable<Object> observable = RetrofitHelper.getServer().getData(url, checkMap(head), checkMap(params));
        toCall(observable, callBack, null);
    }

    public static void getData(String url, Map<String, Object> head, Map<String, Object> params, CallBackListener callBackListener) {
        Observable<Object> observable = RetrofitHelper.getServer().getData(url, checkMap(head), checkMap(params));
        toCall(observable, null, callBackListener);
    }

    public static void postData(String url, Map<String, Object> head, Map<String, Object> params, LVCallback callBack) {
        Observable<Object> observable = RetrofitHelper.getServer().postData(url, checkMap(head), toRequestBody_Object(params));
        toCall(observable, callBack, null);
    }

    /**
     * Only one of the two callbacks is expected. If both are given, callBack wins and
     * callBackListener is never called.
     */
    private static void toCall(Observable<Object> observable, LVCallback callBack, CallBackListener callBackListener) {
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Object>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object value) {
                            // LVCallback gets the parsed response object as is, while
                            // CallBackListener gets it serialized back to a JSON string by Gson.
                            if (callBack != null) {
                                callBack.call(200, value);
                            } else if (callBackListener != null) {
                                callBackListener.afterCallBack(200, new Gson().toJson(value));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any error from the request reports 9002 with an empty map or a
                            // string resource message, and the Throwable itself is not passed on.
                            if (callBack != null) {
                                callBack.call(9002, new HashMap<>());
                            } else if (callBackListener != null) {
                                callBackListener.afterCallBack(9002, App.getApp().getResources().getString(R.string.lian2jie1fu2wu4qi4shi1bai4qing3jian3cha2));
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            if (callBack != null) {
                callBack.call(9002, new HashMap<>());
            } else if (callBackListener != null) {
                callBackListener.afterCallBack(9002, App.getApp().getResources().getString(R.string.lian2jie1fu2wu4qi4shi1bai4qing3jian3cha2));
            }
        }
    }

    /**
     * Turns a null map into an empty HashMap so Retrofit receives a non-null header or query map,
     * and returns a non-null map as is.
     */
    private static Map<String, Object> checkMap(Map<String, Object> param) {
        if (param == null) {
            param = new HashMap<String, Object>();
        }
        return param;
    }

    /**
     * Serializes the params as one JSON object body with an application/json utf-8 content type.
     * For example, a map of a to 1 becomes {"a":1}, and null params give {}.
     */
    private static RequestBody toRequestBody_Object(Map<String, Object> param) {
        return RequestBody.create(new Gson().toJson(checkMap(param)), MediaType.parse("application/json;charset=utf-8"));
    }

    public interface CallBackListener {
        void afterCallBack(int code, String response);
    }
}
