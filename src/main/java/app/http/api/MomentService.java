/*
 * Retrofit declarations for moments: reading one or a list, liking, unliking, deleting,
 * commenting, publishing and fetching a gift ranking, all with the auth-type 2 header line. Lists
 * come in four kinds: one user's moments, moments of followed users, a keyword search, and root or
 * sub comments under a parent id. Each list is paged by a page query parameter. Publishing has
 * three entry points that hit the same activity/publish endpoint and differ only in which form
 * fields they send.
 */
package app.http.api;

import static app.http.ApiConstants.AUTH_TYPE_2_VALUE;

import com.rentedex.app.bean.Moment;
import com.rentedex.app.bean.MomentComment;
import com.rentedex.app.http.api.ApiResponse;
import com.rentedex.app.pages.moments.bean.GiftRankingListBean;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.ArrayList;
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
 * publishMoment sends title, content, imgUrls, name, address and location. publishVideoMoment
 * replaces imgUrls with videoCoverUrl and videoUrl. publishMomentMap sends whatever keys the map
 * holds, so the caller must supply the field names itself. In the fixed-field methods, null String
 * arguments are dropped from the form, while a null value inside the map makes Retrofit throw.
 * searchMoments and getFollowingMoments both accept a keyWord query, which is omitted when null.
 * commentMoment returns the created MomentComment, while like, unlike and delete return an untyped
 * JsonElement payload.
 */
public interface MomentService {

    //发圈相关


    @GET("activity/detail/{activityId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<Moment>> getMomentDetail(@Path("activityId") String activityId);

    /**
     * 删除发圈
     *
     * @param activityId
     * @return
     */
    @POST("activity/delete/{activityId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> deleteMoment(@Path("activityId") String activityId);

    /**
     * 喜欢
     *
     * @param activityId
     * @return
     */
    @POST("activity/like/{activityId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> likeMoment(@Path("activityId") String activityId);

    /**
     * 取消喜欢
     *
     * @param activityId
     * @return
     */
    @POST("activity/unlike/{activityId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> unlikeMoment(@Path("activityId") String activityId);

    /**
     * 获取用户发布的moment
     *
     * @param userId
     * @param page
     * @return
     */
    @GET("activity/list/user/{userId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<Moment>>> getUserMoments(@Path("userId") String userId, @Query("page") int page);

    /**
     * 获取我关注的用户的所有发圈信息
     *
     * @param page
     * @return
     */
    @GET("activity/list/fllow")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<Moment>>> getFollowingMoments(@Query("page") int page, @Query("keyWord") String keyword);

    /**
     * 获取根评论
     *
     * @param parentId
     * @return
     */
    @GET("activity/comment/root/{parentId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<MomentComment>>> getMomentComments(@Path("parentId") String parentId, @Query("page") int page);

    /**
     * 获取子评论
     *
     * @param parentId
     * @return
     */
    @GET("activity/comment/sub/{parentId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<MomentComment>>> getSubMomentComments(@Path("parentId") String parentId, @Query("page") int page);

    /**
     * 搜索发圈
     *
     * @param keyword 关键字
     * @return
     */
    @GET("activity/list")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<Moment>>> searchMoments(@Query("page") int page, @Query("keyWord") String keyword);

    /**
     * 评论发圈
     *
     * @param parentId
     * @param comment
     * @return
     */
    @POST("activity/comment/{parentId}")
    @FormUrlEncoded
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<MomentComment>> commentMoment(@Path("parentId") String parentId, @Field("content") String comment);

    /**
     * 发布发圈
     */
    @POST("activity/publish")
    @FormUrlEncoded
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<String>> publishMoment(@Field("title") String title, @Field("content") String content,
                                                  @Field("imgUrls") String imgUrls, @Field("name") String poiName, @Field("address") String poiAddress, @Field("location") String location);

    /**
     * 发布发圈
     */
    @POST("activity/publish")
    @FormUrlEncoded
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<String>> publishMomentMap(@FieldMap Map<String, String> params);

    /**
     * 发布视频发圈
     */
    @POST("activity/publish")
    @FormUrlEncoded
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<String>> publishVideoMoment(@Field("title") String title, @Field("content") String content,
                                                       @Field("videoCoverUrl") String videoCoverUrl, @Field("name") String poiName, @Field("address") String poiAddress,
                                                       @Field("videoUrl") String videoUrl, @Field("location") String location);




    //礼物排行榜

    /**
     * 获取礼物排行榜
     */
    @GET("rewards/getCharts/{activityId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<ArrayList<GiftRankingListBean>>> getGiftRanking(@Path("activityId") String activityId);


}
