/*
 * Declares the Retrofit endpoints for dates, which the server calls the party resource: a paged
 * list with an optional keyword, the caller's own dates, detail, publishing, like and unlike, and
 * two levels of comments. List calls take the page number as a query parameter. Root comments are
 * fetched by party id, while sub-comments and replies are addressed by a parent or comment id in
 * the path. Posting a comment or a reply returns the created DateComment instead of raw JSON.
 */
package com.rentedex.app.http.service;

import com.google.gson.JsonElement;
import com.rentedex.app.bean.DateComment;
import com.rentedex.app.bean.DateItem;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface DateService {
    /**
     * 约会列表
     */
    @GET("party/list")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<DateItem>>> dateList(@Query("page") int page, @Query("keyWord") String keyWord);

    /**
     * 我的约会
     */
    @GET("party/list/my")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<DateItem>>> myDates(@Query("page") int page);


    /**
     * 约会详情
     */
    @GET("party/detail/{partyId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<DateItem>> detail(@Path("partyId") String partyId);

    /**
     * 发布约会
     */
    @FormUrlEncoded
    @POST("party/publish")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> postDate(@Field("theme") String theme, @Field("dateType") String dateType, @Field("location") String location, @Field("dateDay") String dateDay);

    /**
     * This overload of postDate adds an imgUrl form field. The four-argument version posts the
     * same fields to party/publish without it. Passing null here also leaves imgUrl out of the
     * body, since Retrofit skips null fields.
     */
    @FormUrlEncoded
    @POST("party/publish")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> postDate(@Field("theme") String theme, @Field("dateType") String dateType, @Field("location") String location, @Field("dateDay") String dateDay, @Field("imgUrl") String imgUrl);

    /**
     * 对约会点赞
     */
    @POST("party/like/{partyId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> like(@Path("partyId") String partyId);

    /**
     * 对约会取消赞
     */
    @POST("party/unlike/{partyId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> dislike(@Path("partyId") String partyId);


    /**
     * 获取约会根评论列表
     */
    @GET("party/comment/root/{partyId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<DateComment>>> comments(@Path("partyId") String partyId, @Query("page") int page);

    /**
     * 获取子评论列表
     */
    @GET("party/comment/sub/{parentId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<DateComment>>> subComments(@Path("parentId") String parentId, @Query("page") int page);

    /**
     * 评论约会
     */
    @FormUrlEncoded
    @POST("party/comment/{partyId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<DateComment>> comment(@Path("partyId") String partyId, @Field("content") String content);

    /**
     * 回复评论
     */
    @FormUrlEncoded
    @POST("party/reply/{commentId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<DateComment>> subcomment(@Path("commentId") String commentId, @Field("content") String content);
}
