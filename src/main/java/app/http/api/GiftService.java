/*
 * Retrofit declarations for sending gifts, following up on gift orders and reading truth-word
 * data, all tagged with the auth-type 2 header line. Sending comes in three forms. sendGift puts
 * both integer ids in the path of a bodiless POST. sendGiftByActivity posts activityId, toId and
 * giftId as form fields. sendCloudGift takes string ids in the path and returns a GiftOrderInfo.
 * The orderId from a gift order is then passed to the GET calls sendBack, getGift and getGiftInfo.
 */
package app.http.api;

import static app.http.ApiConstants.AUTH_TYPE_2_VALUE;

import com.rentedex.app.bean.GiftOrderInfo;
import com.rentedex.app.bean.GiftStateBean;
import com.rentedex.app.bean.Messge_TruthBean;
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

/**
 * getTruthWords writes isPrivate as a decimal integer into the path, so an argument of 1 requests
 * a URL ending in get/1. Retrofit throws on a null String path argument, such as a null orderId.
 */
public interface GiftService {
    /**
     * 用户赠送礼物
     *
     * @param id
     * @param giftId
     * @return
     */
    @POST("rewards/send/{toId}/{giftId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<String>> sendGift(@Path("toId") int id, @Path("giftId") int giftId);

    /**
     * 用户赠送礼物
     *
     * @param activityId
     * @param toId
     * @param giftId
     * @return
     */
    @FormUrlEncoded
    @POST("rewards/sendByActivity")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<String>> sendGiftByActivity(@Field("activityId") int activityId, @Field("toId") int toId, @Field("giftId") int giftId);

    /**
     * 用户赠送礼物
     *
     * @param toId
     * @param giftId
     * @return
     */
    @POST("rewards/to/cloud/{toId}/{giftId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<GiftOrderInfo>> sendCloudGift(@Path("toId") String toId, @Path("giftId") String giftId);

    /**
     * 用户送回
     *
     * @param orderId 订单id
     * @return
     */
    @GET("rewards/send/back/{orderId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> sendBack(@Path("orderId") String orderId);

    /**
     * 用户领取
     *
     * @param orderId 订单id
     * @return
     */
    @GET("rewards/get/gift/{orderId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> getGift(@Path("orderId") String orderId);

    /**
     * 获取礼物订单信息
     *
     * @param orderId 订单id
     * @return
     */
    @GET("rewards/getGiftInfo/{orderId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<GiftStateBean>> getGiftInfo(@Path("orderId") String orderId);

    /**
     * 真心话数据获取
     *
     * @return
     */
    @GET("trueWords/get/{isPrivate}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<Messge_TruthBean>>> getTruthWords(@Path("isPrivate")int isPrivate);
}
