/*
 * Declares two unrelated Retrofit endpoints: one fetches a token string as a plain Call rather
 * than an Observable, and the other posts feedback as form fields.
 */
package com.rentedex.app.http.service;

import com.google.gson.JsonElement;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * ossTokenSync has an absolute URL, which Retrofit uses in place of the base URL, and it sends
 * internalAuthType 3 where feedback sends 2.
 */
public interface CommonService {

    /**
     * 申请accessToken
     */
    @GET("https://app.example/oss/token")
    @Headers({"internalAuthType: 3"})
    Call<String> ossTokenSync();

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("home/feedback")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> feedback(@Field("type") int type, @Field("imgUrl") String url, @Field("content") String content);

}
