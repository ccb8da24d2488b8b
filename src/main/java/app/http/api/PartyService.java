/*
 * Retrofit declarations for parties: publishing, deleting, reading one or a page, liking, unliking
 * and commenting, all with the auth-type 2 header line. Lists are paged by a page query parameter
 * filled from the pageC arguments. Comments have two levels: root comments under a party id, and
 * sub comments under a parent comment id.
 */
package app.http.api;

import static app.http.ApiConstants.AUTH_TYPE_2_VALUE;

import com.rentedex.app.bean.DateComment;
import com.rentedex.app.bean.DateItem;
import com.rentedex.app.http.api.ApiResponse;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * publishParty and publishPartyWithImage post to the same party/publish endpoint; the second only
 * adds an imgUrl form field. Their parameter order is theme, dateType, location, dateDay, so
 * callers must pass arguments in that order rather than the order of the doc tags. A null String
 * argument is left out of the form, so passing null for imgUrls makes publishPartyWithImage send
 * the same request as publishParty. commentParty posts to a party id and replyComment posts to a
 * comment id, and both return the new DateComment.
 */
public interface PartyService {

    /**
     * Deleting sends a bodiless POST with the party id in the path; Retrofit throws if partyId is
     * null.
     */
    @POST("party/delete/{partyId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> delete(@Path("partyId") String partyId);
    /**
     * 发布约会
     * @param theme
     * @param dateDay
     * @param dateType
     * @param location
     */
    @FormUrlEncoded
    @POST("party/publish")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> publishParty(@Field("theme") String theme, @Field("dateType") String dateType,@Field("location") String location, @Field("dateDay")String dateDay);
    /**
     * 发布约会
     * @param theme
     * @param dateDay
     * @param dateType
     * @param location
     */
    @FormUrlEncoded
    @POST("party/publish")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> publishPartyWithImage(@Field("theme") String theme, @Field("dateType") String dateType,
                                                       @Field("location") String location, @Field("dateDay")String dateDay, @Field("imgUrl")String imgUrls);


    /**
     * 查询约会单个详情
     *
     * @param partyId 约会id
     */
    @GET("party/detail/{partyId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<DateItem>> getPartyDetail(@Path("partyId") String partyId);


    /**
     * 查询约会列表
     *
     * @param keyword
     * @param pageC
     */
    @GET("party/list")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<DateItem>>> searchParties(@Query("page") int pageC, @Query("keyWord") String keyword);

    /**
     * 查询我的约会
     *
     * @param pageC
     */
    @GET("party/list/my")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<DateItem>>> getMyParties(@Query("page") int pageC);


    /**
     * 给约会贴点赞
     *
     * @param partyId
     */
    @POST("party/like/{partyId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> likeParty(@Path("partyId") String partyId);

    /**
     * 取消给约会贴点赞
     *
     * @param partyId
     */
    @POST("party/unlike/{partyId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> unlikeParty(@Path("partyId") String partyId);

    /**
     * 查询根评论列表
     *
     * @param partyId 约会的id
     * @return
     */
    @GET("party/comment/root/{partyId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<DateComment>>> getRootComments(@Path("partyId") String partyId, @Query("page") int pageC);

    /**
     * 根据父id，查询子评论列表
     *
     * @param parentId 父id
     * @return
     */
    @GET("party/comment/sub/{parentId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<DateComment>>> getSubComments(@Path("parentId") String parentId, @Query("page") int pageC);

    /**
     * 评论约会
     *
     * @param partyId
     * @param comment
     * @return
     */
    @FormUrlEncoded
    @POST("party/comment/{partyId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<DateComment>> commentParty(@Path("partyId") String partyId, @Field("content") String comment);

    /**
     * 回复评论
     *
     * @param commentId
     * @param comment
     * @return
     */
    @FormUrlEncoded
    @POST("party/reply/{commentId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<DateComment>> replyComment(@Path("commentId") String commentId, @Field("content") String comment);

}
