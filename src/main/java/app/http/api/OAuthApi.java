package app.http.api;

import com.rentedex.app.http.api.ApiResponse;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Http request api relative to oauth
 */
public interface OAuthApi {

    /**
     * 查询微信api token
     * @return 认证结果数据
     */
    @GET("https://api.weixin.qq.com/sns/oauth2/access_token")
    Observable<JsonElement> getWeixinAccessToken(
            @Query("appid") String appid,
            @Query("secret")String secret,
            @Query("code")String code,
            @Query("grant_type")String grantType);

    /**
     * 第三方平台绑定
     * @return 无返回数据
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("users/oauth/bind")
    Observable<ApiResponse<JsonElement>> bindOauth(@Field("type") int type, @Field("name") String weixinName,
                                @Field("openId") String openId);

    /**
     * 解除第三方平台绑定
     * @return 无返回数据
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("users/oauth/unbind")
    Observable<ApiResponse<JsonElement>> unbindOauth(@Field("type") int type);
}
