/*
 * Declares the two generic calls the app makes: a POST of a prepared body and a GET with query
 * parameters. Each goes to a caller-supplied URL with caller headers and returns an RxJava
 * Observable.
 */
package com.valrerio.im.retrofit;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface RetrofitAPI {

    @POST
    Observable<Object> postData(@Url String url, @HeaderMap Map<String, Object> header, @Body RequestBody infoRq);

    @GET
    Observable<Object> getData(@Url String url, @HeaderMap Map<String, Object> header, @QueryMap Map<String, Object> parameters);
}
