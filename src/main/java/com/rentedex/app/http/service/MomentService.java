/*
 * Declares the Retrofit endpoints for moments, which the server calls the activity resource: paged
 * lists for everyone, for one user and for followed users, detail, like and unlike, root and sub
 * comments, and publishing. List methods take a page query parameter. Where keyWord appears,
 * Retrofit omits it when it is null. Both postMoment overloads post a form to activity/publish and
 * return a String inside ApiResponse. One sends six fixed fields, and the other sends a map so the
 * caller decides which fields go out.
 */
package com.rentedex.app.http.service;

import com.google.gson.JsonElement;
import com.rentedex.app.bean.Moment;
import com.rentedex.app.bean.MomentComment;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The six-argument postMoment leaves any null argument out of the form. The map version instead
 * throws if a key or value is null, so callers must filter the map first. commentMoment and
 * momentComments take a parentId that goes into the activity comment routes, while
 * momentSubComments uses the same name on the sub route.
 */
public interface MomentService {
    /**
     * 动态列表
     */
    @GET("activity/list")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<Moment>>> moments(@Query("page") int page,@Query("keyWord") String keyWord);

    /**
     * 用户动态列表
     */
    @GET("activity/list/user/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<Moment>>> userMoments(@Path("userId") String userId, @Query("page") int page);

    /**
     * 获取关注的动态
     */
    @GET("activity/list/fllow")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<Moment>>> momentsFollowed(@Query("page") int page, @Query("keyWord") String keyWord);

    /**
     * 动态详情
     */
    @GET("activity/detail/{activityId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<Moment>> detail(@Path("activityId") String activityId);


    /**
     * 评论动态
     */
    @FormUrlEncoded
    @POST("activity/comment/{parentId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<MomentComment>> commentMoment(@Path("parentId") String parentId, @Field("content") String content);

    /**
     * 获取动态评论列表
     */
    @GET("activity/comment/root/{parentId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<MomentComment>>> momentComments(@Path("parentId") String parentId, @Query("page") int page);


    /**
     * 获取子动态评论
     */
    @GET("activity/comment/sub/{parentId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<MomentComment>>> momentSubComments(@Path("parentId") String parentId, @Query("page") int page);

    /**
     * 动态点赞
     */
    @POST("activity/like/{activityId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> likeMoment(@Path("activityId") String activityId);

    /**
     * 动态取消赞
     */
    @POST("activity/unlike/{activityId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> dislikeMoment(@Path("activityId") String activityId);


    /**
     * 发布动态
     */
    @FormUrlEncoded
    @POST("activity/publish")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<String>> postMoment(@Field("title") String title, @Field("content") String content, @Field("imgUrls") String imgUrls, @Field("name") String name, @Field("address") String address, @Field("location") String location);

    /**
     * 发布动态（修改动态）
     *
     * @return 动态ID
     */
    @FormUrlEncoded
    @POST("activity/publish")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<String>> postMoment(@FieldMap Map<String, String> mapFields);
}
