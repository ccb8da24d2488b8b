/*
 * Declares Retrofit endpoints for creating payment orders through several channels and for sending
 * a reward. Each returns an RxJava Observable that issues its request only when subscribed. Every
 * method sends the header internalAuthType with value 2. All methods except sendReward send
 * form-encoded fields, while sendReward puts both ids in the URL path. Results come wrapped in
 * ApiResponse, with the payload typed as JsonObject, String or JsonElement depending on the
 * endpoint. createFlowerAlipayOrder and createFlowerAlipayOrderId post to the same path and differ
 * only in whether the payload is parsed as a JsonObject or a String.
 */
package app.http.api;

import com.rentedex.app.http.api.ApiResponse;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Http request api relative to payment
 */
public interface PaymentApi {

    /**
     * Interface fields are implicitly public static final, and the four kinds hold the distinct
     * consecutive codes 0 to 3, so any added kind needs a value not already taken here.
     */
    int PAY_KIND_COIN = 0;
    int PAY_KIND_VIP = 1;
    int PAY_KIND_PXB = 2;
    /**
     * No method in this interface takes one of these kind codes as a parameter; their int fields
     * carry type, amount or platform values instead.
     */
    int PAY_KIND_FLOWER = 3;

    /**
     * 创建vip微信订单
     * @return 微信订单数据
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("pay/vip/weixin/order")
    Observable<ApiResponse<JsonObject>> createVipWeixinOrder(@Field("type") int type);

    /**
     * 创建鲜花微信订单
     * @return 微信订单数据
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("pay/flower/weixin/order")
    Observable<ApiResponse<JsonObject>> createFlowerWeixinPayment(@Field("amount") int amount);

    /**
     * 创建鲜花微信订单
     * @return 微信订单数据
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("pay/flower/weixin/order")
    Observable<ApiResponse<JsonObject>> createFlowerWeixinOrder(@Field("amount") int amount);

    /**
     * 创建鲜花支付宝订单
     * @return 支付宝订单数据
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("pay/flower/alipay/order")
    Observable<ApiResponse<JsonObject>> createFlowerAlipayOrder(@Field("amount") int amount);

    /**
     * 创建鲜花支付宝订单
     * @return 支付宝订单数据
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("pay/flower/alipay/order")
    Observable<ApiResponse<String>> createFlowerAlipayOrderId(@Field("amount") int amount);

    /**
     * 创建鲜花妹币订单
     * @return 无返回数据
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("pay/flower/pxb/order")
    Observable<ApiResponse<JsonElement>> createFlowerPxbOrder(
            @Field("amount") int amount,
            @Field("platform") int platform);

    /**
     * 创建vip支付宝订单
     * @return 支付宝订单字符串
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("pay/vip/alipay/order")
    Observable<ApiResponse<String>> createVipAlipayOrder(@Field("type") int type);

    /**
     * 创建vip妹币订单
     * @return 无返回数据
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("pay/vip/pxb")
    Observable<ApiResponse<JsonElement>> createVipPxbOrder(
            @Field("type") int type, @Field("platform") int platform);

    /**
     * 送礼物
     * @param toId 送礼物的用户 Id
     * @param giftId 礼物 Id
     * @return 无返回数据
     */
    @Headers("internalAuthType: 2")
    @POST("rewards/send/{toId}/{giftId}")
    Observable<ApiResponse<JsonElement>> sendReward(
            @Path("toId") String toId,
            @Path("giftId") String giftId);

    /**
     * 创建妹币微信订单
     * @return 微信订单数据
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("pay/pxb/weixin/order")
    Observable<ApiResponse<JsonObject>> createPxbWeixinOrder(@Field("amount") int amount);

    /**
     * 创建妹币支付宝订单
     * @return 支付宝订单数据
     */
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    @POST("pay/pxb/alipay/order")
    Observable<ApiResponse<String>> createPxbAlipayOrder(@Field("amount") int amount);
}
