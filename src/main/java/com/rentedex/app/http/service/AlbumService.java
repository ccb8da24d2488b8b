/*
 * Declares the Retrofit endpoints for a user's photo album: fetching it as an AlbumInfo,
 * reordering, unlocking, viewing, deleting and uploading photos, and posting to photos/clear. Each
 * method only describes an HTTP request. Retrofit turns the interface into an implementation,
 * substitutes each @Path argument into the URL template, and parses the reply into ApiResponse.
 * Every endpoint sends the same internalAuthType header value. All three upload methods post form
 * fields to the same photos/upload path and differ only in whether price is sent.
 */
package com.rentedex.app.http.service;

import com.google.gson.JsonElement;
import com.rentedex.app.bean.AlbumInfo;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Results without a bean type come back as a raw JsonElement inside ApiResponse, so callers read
 * any fields themselves. Retrofit rejects a null photoId or userId, because path values must not
 * be null.
 */
public interface AlbumService {
    /**
     * 获取用户的相册
     */
    @GET("photos/album/{userId}")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<AlbumInfo>>  album(@Path("userId") String userId);


    /**
     * 设置好友头像（头像排序）
     */
    @POST("photos/order/{photoId}")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> photoOrder(@Path("photoId") String photoId);


    /**
     * 付费查看相册
     */
    @FormUrlEncoded
    @POST("unlock/user/{userId}")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> unlockAlbum(@Path("userId") String userId, @Field("type") int type);

    /**
     * 付费查看照片
     */
    @POST("unlock/photo/{photoId}")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> unlockPhoto(@Path("photoId") String photoId);

    /**
     * 快照查看
     */
    @GET("photos/view/{photoId}")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> viewPhoto(@Path("photoId") String photoId);


    /**
     * 删除相册照片
     */
    @POST("photos/delete/{photoId}")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> deletePhoto(@Path("photoId") String photoId);


    /**
     * 保存头像
     */
    @FormUrlEncoded
    @POST("photos/upload")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> uploadImage(@Field("photoUrl") String photoUrl, @Field("type") int type);

    /**
     * Builds the same request as uploadImages below: photoUrl, type and price posted as form
     * fields to photos/upload. The two-argument overload above leaves price out of the body
     * entirely rather than sending a default.
     */
    @FormUrlEncoded
    @POST("photos/upload")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> uploadImage(@Field("photoUrl") String photoUrl, @Field("type") int type,@Field("price") int price);

    /**
     * 保存照片，可指定查看价钱
     */
    @FormUrlEncoded
    @POST("photos/upload")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> uploadImages(@Field("photoUrl") String photoUrl, @Field("type") int type, @Field("price") int price);


    /**
     * 清除相册缓存
     */
    @POST("photos/clear")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> recoveryBurned();
}
