package app.http.api;

import com.rentedex.app.bean.BlacklistUser;
import com.rentedex.app.bean.GdBean;
import com.rentedex.app.bean.LoginResult;
import com.rentedex.app.bean.LoginUserInfo;
import com.rentedex.app.bean.UserDetail;
import com.rentedex.app.bean.UserInfo;
import com.rentedex.app.bean.VisitorRecord;
import com.rentedex.app.bean.VisitorsSummary;
import com.rentedex.app.http.api.ApiResponse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * Http request api relative to user
 */
public interface UserApi {

    int LOGIN_CODE_UNREGISTERED = 5;
    int LOGIN_CODE_FROZEN = 4;
    int LOGIN_CODE_OAUTH = 1;
    int AGREEMENT_NOT_ACCEPTED = 0;
    int MOBILE_BIND_REQUIRED = 1;
    int MOBILE_ALREADY_BOUND = 0;

    /**
     * 用户申请
     * @return 无返回数据
     */
    @POST("users/apply")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> applyUser();

    /**
     * 注册邀请码
     * @return 无返回数据
     */
    @POST("users/register/{inviteCode}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> registerWithInvite(@Path("inviteCode") String inviteCode);

    /**
     * 修改个人资料
     * @param params 个人资料数据
     * @return 无返回数据
     */
    @FormUrlEncoded
    @POST("users/profile")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> updateProfile(@FieldMap Map<String, String> params);


    /**
     * 设置“隐藏我的距离”
     * @param distance 是否隐藏距离
     * @return 无返回数据
     */
    @GET("users/hide")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> setDistanceHidden(@Query("distance") int distance);


    /**
     * 设置“隐藏在线状态”
     * @param online 是否隐藏在线状态
     * @return 无返回数据
     */
    @GET("users/hide")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> setOnlineHidden(@Query("online") int online);


    /**
     * 查询粉丝列表
     * @return 粉丝列表数据
     */
    @GET("users/fans/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<UserInfo>>> listFans(@Path("userId") String userId,@Query("page") int page);

    /**
     * 查询关注列表
     * @return 关注列表数据
     */
    @GET("users/fllow/list/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<UserInfo>>> listFollowing(@Path("userId") String userId,@Query("page") int page);

    /**
     * 搜索用户
     * @return 用户列表数据
     */
    @GET("users/search")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<UserInfo>>> searchUsers(@Query("keyWord") String keyword, @Query("page") int page);

    /**
     * 关注用户
     * @param isFollow  关注状态
     * @return 关注结果数据
     */
    @FormUrlEncoded
    @POST("users/fllow/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> followUser(@Path("userId") String userId,
                                 @Field("isFllow") int isFollow);

    /**
     * 注销账号
     * @return 无返回数据
     */
    @POST("users/delete")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> deleteAccount();


    /**
     * 查询用户详情
     * @param userId 用户 Id
     * @return 用户信息
     */
    @GET("users/detail/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<UserDetail>> getUserDetail(@Path("userId") String userId);

    /**
     * 查询用户信息
     * @param userId 用户 Id
     * @return 用户信息
     */
    @GET("users/info/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<UserInfo>> getUserInfo(@Path("userId") String userId);

    /**
     * 查询登录用户信息
     * @return 用户信息
     */
    @GET("users/info")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<LoginUserInfo>> getLoginUserInfo();

    /**
     * 请求短信验证码
     * @return 无返回数据
     */

    @GET("codes/{mobile}")
    Observable<ApiResponse<JsonElement>> requestSmsCode(@Path("mobile") String mobile,
                                     @Query("NECaptchaValidate") String necaptchaValidate);

    /**
     * 设置密码
     * @param passwd 密码
     * @return 无返回数据
     */
    @FormUrlEncoded
    @POST("users/passwd/set")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> setPassword(@Field("passwd") String passwd);

    /**
     * 修改密码
     * @param passwd 密码
     * @param code   验证码
     *
     * @return 无返回数据
     */
    @FormUrlEncoded
    @POST("users/passwd/update")
    @Headers("internalAuthType: 3")
    Observable<ApiResponse<JsonElement>> updatePassword(@Field("mobile") String mobile,
                                     @Field("code") String code,
                                     @Field("passwd") String passwd);

    /**
     * 密码登录
     * @param mobile 手机号
     * @param passwd 密码
     * @return 登录数据
     */
    @FormUrlEncoded
    @POST("users/login/passwd")
    Observable<ApiResponse<LoginResult>> loginByPassword(@Field("mobile") String mobile,
                                                @Field("passwd") String passwd);

    /**
     * 验证码登录
     * @param mobile 手机号
     * @param code 验证码
     * @return 登录数据
     */
    @FormUrlEncoded
    @POST("users/login/sms")
    Observable<ApiResponse<LoginResult>> loginBySms(@Field("mobile") String mobile,
                                           @Field("code") String code);
    /**
     * 第三方账号登录
     * @param type  第三方平台类型
     * @param openId  授权码
     * @return 登录数据
     */
    @FormUrlEncoded
    @POST("users/login/oauth")
    Observable<ApiResponse<LoginResult>> loginByOauth(@Field("type") int type,
                                             @Field("name") String name,
                                             @Field("openId") String openId);

    /**
     *
     * 第三方账号注册
     * @param type  第三方平台类型
     * @param openId  授权码
     * @param mobile 手机号
     * @param code 验证码
     * @return 登录数据
     */
    @FormUrlEncoded
    @POST("users/oauth/register")
    Observable<ApiResponse<LoginResult>> registerByOauth(@Field("type") int type,
                                                @Field("name") String name,
                                                @Field("openId") String openId,
                                                @Field("mobile") String mobile,
                                                @Field("code") String code);

    /**
     * 查询封禁列表
     * @param page 起始页面
     * @return 封禁列表数据
     */
    @GET("users/block/list")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<BlacklistUser>>> listBlockedUsers(@Query("page") int page);

    /**
     * 更新地理位置
     * @param longitude  经度
     * @param latitude   纬度
     * @return 无返回数据
     */
    @FormUrlEncoded
    @POST("users/locate/{longitude}/{latitude}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> locateUser(@Path("longitude") double longitude,
                                 @Path("latitude") double latitude,
                                 @Field("city") String city);


    /**
     * 查询浏览记录（数量）
     * @return 浏览记录（数量）
     */
    @GET("users/history/count")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<VisitorsSummary>> getVisitorsSummary();

    /**
     * 查询评价统计
     * @return 评价统计数据
     */
    @GET("users/rate/count")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonObject>> getRateCount();


    /**
     * 查询登录用户信息
     * @return 登录用户信息
     */
    @GET("users/info")
    @Headers("internalAuthType: 2")
    ApiResponse<LoginUserInfo> getLoginUserInfoSync();

    /**
     * 用户登出
     * @return 无返回数据
     */
    @POST("users/logout")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> logout();

    /**
     * 更新设备 token
     * @return 无返回数据
     */
    @FormUrlEncoded
    @POST("users/device/token")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> updateDeviceToken(@Field("platform") int platform,
                                        @Field("deviceToken") String deviceToken);


    /**
     * 查询浏览记录
     * @return 浏览记录列表
     */
    @GET("users/history")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<VisitorRecord>>> listVisitHistory(@Query("page") int page);


    /**
     * 浏览用户信息
     * @return 无返回数据
     */
    @POST("discover/visit/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> visitUser(@Path("userId") String userId);

    /**
     * 封禁用户
     * @param type 封禁类型
     * @return 无返回数据
     */
    @FormUrlEncoded
    @POST("discover/block/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> blockUser(@Path("userId") String userId,
                                @Field("type") int type);

    /**
     * 解封用户
     * @param type 封禁类型
     * @return 无返回数据
     */
    @FormUrlEncoded
    @POST("discover/unblock/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> unblockUser(@Path("userId") String userId,
                                  @Field("type") int type);

    /**
     * 解锁用户
     * @param type 解锁类型
     * @return 无返回数据
     */
    @FormUrlEncoded
    @POST("unlock/user/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> unlockUser(@Path("userId") String userId,
                                 @Field("type") int type);

    /**
     * 举报用户
     * @return 无返回数据
     */
    @FormUrlEncoded
    @POST("discover/reprot/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> reportUser(@Path("userId") String userId,
                                 @FieldMap Map<String, String> params);

    /**
     * 评价用户
     * @return 无返回数据
     */
    @FormUrlEncoded
    @POST("discover/rate/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> rateUser(@Path("userId") String userId,
                               @Field("content") String content);

    /**
     * 查询解锁记录列表
     * @return 解锁用户列表数据
     */
    @GET("unlock/users")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<Integer>>> listUnlockedUsers();

    /**
     * 获取开屏广告
     * @return 广告数据
     */
    @GET("open/ad")
    Observable<ApiResponse<GdBean>> getOpenAd();

    /**
     * 检查用户是否过审
     * @return 是否通过审核
     */
    @GET("users/verify/result/{userId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<Boolean>> getVerifyResult(@Path("userId") String userId);

    /**
     * 获取验证图片的token
     * @param imgUrl 图片url
     * @return 验证图片的token
     */
    @GET("users/verify/token")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<String>> getVerifyToken(@Query("imgUrl") String imgUrl);

}
