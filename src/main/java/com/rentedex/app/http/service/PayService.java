/*
 * Declares the Retrofit endpoints for spending and payment: sending a gift, and creating orders to
 * buy Pxb, flowers or VIP time through Alipay, WeChat Pay or a Pxb balance. Alipay calls return a
 * String and WeChat calls return a JsonObject inside ApiResponse, so each channel's result has its
 * own shape. Pxb-funded calls return raw JSON and also send a platform int. flowerAlipayOrder and
 * chargeFlowerByAlipay build the same request, and so do flowerWxpayOrder and chargeFlowerByWxpay.
 */
package com.rentedex.app.http.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * gift places both ids in the URL path, so Retrofit URL-encodes them and rejects null. Every other
 * call posts form fields instead.
 */
public interface PayService {

    /**
     * Interface fields are implicitly public static final. VIP_WEEK, VIP_MONTH and VIP_HALF_YEAR
     * are the distinct codes 0, 1 and 2. wxpayVip, alipayVip and pxVip accept any int as type, so
     * nothing in their signatures stops an out-of-range value.
     */
    public static final int VIP_WEEK = 0;

    public static final int VIP_MONTH = 1;

    public static final int VIP_HALF_YEAR = 2;

    /**
     * PLATFORM_ANDROID is 0. chargeFlowerByPxb and pxVip take platform as a plain int, so their
     * signatures do not enforce this value.
     */
    public static final int PLATFORM_ANDROID = 0;


    /**
     * 赠送礼物
     */
    @Headers("internalAuthType: 2")
    @POST("rewards/send/{toId}/{giftId}")
    Observable<ApiResponse<JsonElement>> gift(@Path("toId") String userId, @Path("giftId") String giftId);

    /**
     * 充值Pxb
     */
    @FormUrlEncoded
    @POST("pay/pxb/alipay/order")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<String>> chargePxbByAlipay(@Field("amount") int amount);

    /**
     * 充值PXB获取微信支付
     */
    @FormUrlEncoded
    @POST("pay/pxb/weixin/order")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonObject>> chargePxbByWxpay(@Field("amount") int amount);

    /**
     * 充值玫瑰花获取支付宝订单
     */
    @FormUrlEncoded
    @POST("pay/flower/alipay/order")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<String>> flowerAlipayOrder(@Field("amount") int amount);

    /**
     * 充值玫瑰花获取微信支付订单
     */
    @FormUrlEncoded
    @POST("pay/flower/weixin/order")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonObject>> flowerWxpayOrder(@Field("amount") int amount);


    /**
     * 通过支付宝充值玫瑰花
     */
    @POST("pay/flower/alipay/order")
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<String>> chargeFlowerByAlipay(@Field("amount") int amount);

    /**
     * 通过微信充值玫瑰花
     */
    @POST("pay/flower/weixin/order")
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonObject>> chargeFlowerByWxpay(@Field("amount") int amount);


    /**
     * 通过平星币充值玫瑰花
     */
    @POST("pay/flower/pxb/order")
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> chargeFlowerByPxb(@Field("amount") int amount, @Field("platform") int platform);


    /**
     * 通过微信充值VIP
     */
    @POST("pay/vip/weixin/order")
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonObject>> wxpayVip(@Field("type") int type);

    /**
     * 通过支付宝充值VIP
     */
    @POST("pay/vip/alipay/order")
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<String>> alipayVip(@Field("type") int type);



    /**
     * 通过平星币充值VIP
     */
    @POST("pay/vip/pxb")
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> pxVip(@Field("type") int type,@Field("platform") int platform);
}
