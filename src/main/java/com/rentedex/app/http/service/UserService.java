/*
 * Declares the Retrofit endpoints for accounts and relations between users: SMS code requests,
 * login by password or SMS, password set and reset, profile and detail lookups, location
 * reporting, verification, follows, visitors, reports, ratings, blocking and paid unlocking. code,
 * loginPwd and loginSms send no internalAuthType header, resetPwd sends 3, and every other method
 * sends 2. userProfile and report send a FieldMap, in which Retrofit rejects a null key or value.
 * locate puts longitude before latitude in the path. unlockUser posts to the same unlock/user path
 * and form field that AlbumService.unlockAlbum uses.
 */
package com.rentedex.app.http.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rentedex.app.bean.BlacklistUser;
import com.rentedex.app.bean.LoginResult;
import com.rentedex.app.bean.LoginUserInfo;
import com.rentedex.app.bean.UserDetail;
import com.rentedex.app.bean.UserInfo;
import com.rentedex.app.bean.VisitorRecord;
import com.rentedex.app.bean.VisitorsSummary;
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
 * 用户相关接口
 */

public interface UserService {
    /**
     * FOLLOW (1) and UNFOLLOW (0) are plain ints. follow takes its isFllow form field as an
     * unrestricted int, so callers can pass any value.
     */
    public static final int FOLLOW = 1;

    public static final int UNFOLLOW = 0;

    /**
     * DISLIKE (0) and BLACKLIST (1) reuse the values of UNFOLLOW and FOLLOW, so a bare int cannot
     * show which pair it came from. block and unblock take their type field as a plain int.
     */
    public static final int DISLIKE = 0;

    public static final int BLACKLIST = 1;

    /**
     * 获取用户信息
     */
    @GET("users/info")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<LoginUserInfo>> userInfo();

    /**
     * 获取用户信息
     */
    @GET("users/info/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<UserInfo>> userInfo(@Path("userId") String userId);

    /**
     * 更新用户信息
     */
    @FormUrlEncoded
    @POST("users/profile")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> userProfile(@FieldMap Map<String, String> mapFields);

    /**
     * 获取用户私密照片
     */
    @GET("users/detail/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<UserDetail>> userDetail(@Path("userId") String userId);

    /**
     * 验证码检查
     */
    @GET("codes/{mobile}")
    Observable<ApiResponse<JsonElement>> code(@Path("mobile") String mobile);

    /**
     * This is a POST with no parameters and no form encoding, so Retrofit sends it with an empty
     * body and only the path and header describe the request.
     */
    @Headers("internalAuthType: 2")
    @POST("users/apply")
    Observable<ApiResponse<JsonElement>> registerCode();

    /**
     * The invite code becomes a path segment, so Retrofit URL-encodes it and throws if it is null.
     */
    @Headers("internalAuthType: 2")
    @POST("users/register/{inviteCode}")
    Observable<ApiResponse<JsonElement>> submitInviteCode(@Path("inviteCode") String inviteCode);

    /**
     * 停用帐号
     */

    @Headers("internalAuthType: 2")
    @POST("users/delete")
    Observable<ApiResponse<JsonElement>> deleteAccount();


    /**
     * Password login posts mobile and passwd as form fields. Like code and loginSms, it sends no
     * internalAuthType header, and it returns a typed LoginResult rather than raw JSON.
     */
    @FormUrlEncoded
    @POST("users/login/passwd")
    Observable<ApiResponse<LoginResult>> loginPwd(@Field("mobile") String mobile, @Field("passwd") String passwd);

    /**
     * 用户验证码登录
     */
    @FormUrlEncoded
    @POST("users/login/sms")
    Observable<ApiResponse<LoginResult>> loginSms(@Field("mobile") String mobile, @Field("code") String code);


    /**
     * 设置密码
     */
    @FormUrlEncoded
    @POST("users/passwd/set")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> setPwd(@Field("passwd") String passwd);

    /**
     * 重置密码
     */
    @FormUrlEncoded
    @POST("users/passwd/update")
    @Headers({"internalAuthType: 3"})
    Observable<ApiResponse<JsonElement>> resetPwd(@Field("mobile") String mobile, @Field("code") String code, @Field("passwd") String passwd);


    /**
     * 上报当前位置
     */

    @Headers({"internalAuthType: 2"})
    @POST("users/locate/{longitude}/{latitude}")
    Observable<ApiResponse<JsonElement>> locate(@Path("longitude") double longitude, @Path("latitude") double latitude);


    /**
     * 检查实名信息是否通过
     */
    @Headers({"internalAuthType: 2"})
    @GET("users/verify/result/{userId}")
    Observable<ApiResponse<Boolean>> checkReal(@Path("userId") String userId);


    /**
     * 关注用户(被关注和取消)
     */
    @FormUrlEncoded
    @Headers({"internalAuthType: 2"})
    @POST("users/fllow/{userId}")
    Observable<ApiResponse<JsonElement>> follow(@Path("userId") String userId, @Field("isFllow") int isFllow);

    /**
     * 我关注的用户
     */
    @GET("users/fllow/list/{userId}")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<UserInfo>>> followers(@Path("userId") String userId, @Query("page") int page);

    /**
     * 关注我的用户
     */
    @GET("users/fans/{userId}")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<UserInfo>>> fans(@Path("userId") String userId, @Query("page") int page);


    /**
     * 获取Token
     */
    @GET("users/verify/token")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<String>> verifyToken(@Query("imgUrl") String imgUrl);


    /**
     * 获取访客信息
     */
    @GET("users/history")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<VisitorRecord>>> visitors(@Query("page") int page);


    /**
     * 访问用户(访客信息)
     */
    @Headers({"internalAuthType: 2"})
    @POST("discover/visit/{userId}")
    Observable<ApiResponse<JsonElement>> visitor(@Path("userId") String userId);


    /**
     * Returns one VisitorsSummary without paging. It sits under the same users/history path as the
     * paged visitors list above.
     */
    @GET("users/history/count")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<VisitorsSummary>> visitorsHistory();
    /**
     * 举报用户
     * type:举报类型 1-取消限制定位 2-色情诈骗 3-交易姐（非女性免费，女性会话后）
     * content
     * imgs
     */
    @POST("discover/reprot/{userId}")
    @Headers({"internalAuthType: 2"})
    @FormUrlEncoded
    Observable<ApiResponse<JsonElement>> report(@Path("userId") String userId, @FieldMap Map<String, String> mapField);

    /**
     * 评价用户
     */
    @POST("discover/rate/{userId}")
    @FormUrlEncoded
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> evaluateUser(@Path("userId") String userId, @Field("content") String content);

    /**
     * 拉取黑名单
     */
    @GET("users/block/list")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<BlacklistUser>>> blacklist(@Query("page") int page);


    /**
     * 拉黑用户
     */
    @POST("discover/block/{userId}")
    @FormUrlEncoded
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> block(@Path("userId") String userId, @Field("type") int type);

    /**
     * 从黑名单移除用户
     */
    @POST("discover/unblock/{userId}")
    @FormUrlEncoded
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonElement>> unblock(@Path("userId") String userId, @Field("type") int type);

    /**
     * 获取评价数量
     */
    @GET("users/rate/count")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<JsonObject>> userRating();

    /**
     * 拉取用户付费查看用户列表
     */
    @GET("unlock/users")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<Integer>>> unlockedUsers();


    /**
     * 付费查看用户
     */
    @POST("unlock/user/{userId}")
    @Headers({"internalAuthType: 2"})
    @FormUrlEncoded
    Observable<ApiResponse<JsonElement>> unlockUser(@Path("userId") String userId, @Field("type") int type);
}
