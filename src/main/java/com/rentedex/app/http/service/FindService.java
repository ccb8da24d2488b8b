/*
 * Declares Retrofit endpoints for discovering users and reporting one. find puts the center string
 * into the URL path and sends each map entry as its own query parameter, returning a list of
 * FindUser inside ApiResponse.
 */
package com.rentedex.app.http.service;

import com.google.gson.JsonElement;
import com.rentedex.app.bean.FindUser;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Retrofit throws on a null key or value in the params map, so callers must remove absent filters
 * before calling find. reportUser sends imgs as a single string form field.
 */
public interface FindService {
    /**
     * 发现用户列表
     */
    @GET("discover/around/{center}")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<FindUser>>> find(@Path("center") String center,@QueryMap() Map<String, String> params);


    /**
     * 举报用户
     */
    @POST("discover/report/{userId}")
    @Headers({"internalAuthType: 2"})
    @FormUrlEncoded
    Observable<ApiResponse<JsonElement>> reportUser(@Path("userId") String userId,@Field("type") int type,@Field("content") String content,@Field("imgs") String imgs);
}
