package app.invite.api;

import com.rentedex.app.http.api.ApiResponse;
import com.rentedex.app.invite.bean.ApplyBean;
import com.rentedex.app.invite.bean.CauseBean;
import com.rentedex.app.invite.bean.CommentListBean;
import com.rentedex.app.invite.bean.CommonReception;
import com.rentedex.app.invite.bean.GameDetailBean;
import com.rentedex.app.invite.bean.GameDetailListBean;
import com.rentedex.app.invite.bean.GameList;
import com.rentedex.app.invite.bean.GameOrderBean;
import com.rentedex.app.invite.bean.GameSubmitBean;
import com.rentedex.app.invite.bean.InviteCountBean;
import com.rentedex.app.invite.bean.InvitePrice;
import com.rentedex.app.invite.bean.InviteStates;
import com.rentedex.app.invite.bean.PlaintListBean;
import com.rentedex.app.invite.bean.PlayChatBean;
import com.rentedex.app.invite.bean.SeleteAreaBean;
import com.rentedex.app.invite.bean.SeleteAreaItemBean;
import com.rentedex.app.invite.bean.ViewReceiverBean;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 约战相关接口
 */
public interface InviteApi {

    /**
     * 获取约战列表
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/game/list")
    Observable<ApiResponse<GameList>> getGames(@Query("page") String page);

    /**
     * 发布约战组局
     */
    @Headers("internalAuthType: 2")
    @FormUrlEncoded
    @POST("appointment/game/push")
    Observable<ApiResponse<JsonElement>> pushGame(@FieldMap Map<String, String> params);

    /**
     * 获取订单价格
     * @return 价格列表
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/game/get/order/price")
    Observable<ApiResponse<List<InvitePrice>>> getOrderPrices();

    /**
     * 获取约战基本详情
     */
    @GET("appointment/game/detail/{appointmentId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<GameDetailListBean>> getGameDetail(@Path("appointmentId") String appointmentId);

    /**
     * 我的约战基本详情
     */
    @GET("appointment/game/my/detail/{appointmentId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<GameDetailListBean>> getMyGameDetail(@Path("appointmentId") String appointmentId);

    /**
     * 报名约战组局
     */
    @Headers("internalAuthType: 2")
    @FormUrlEncoded
    @POST("appointment/game/take/order")
    Observable<ApiResponse<GameSubmitBean>> takeGame(@Field("appointmentId") String appointmentId, @Field("amount") int amount);

    /**
     * 获取约战评价信息
     * @param page 页码
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/comment/list")
    Observable<ApiResponse<List<CommentListBean>>> getComments(@Query("page") int page);

    /**
     * 获取游戏的评价信息
     * @param page 页码
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/game/detail/comment/{appointmentId}")
    Observable<ApiResponse<List<GameDetailListBean.CommentBean>>> getGameComments(@Path("appointmentId") String appointmentId, @Query("page") int page);

    /**
     * 按类型获取约战评价信息
     * @param page 页码
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/comment/listOfType")
    Observable<ApiResponse<List<CommentListBean>>> getCommentsByType(@Query("page") int page, @Query("type") int state);

    /**
     * 获取原因
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/comment/appointmentBackById/{appointId}")
    Observable<ApiResponse<CauseBean>> getCommentCause(@Path("appointId") String appointId,
                                                        @Query("type") int state);

    /**
     * 撤销评论
     */
    @Headers("internalAuthType: 2")
    @FormUrlEncoded
    @POST("appointment/comment/back")
    Observable<ApiResponse<JsonElement>> backComment(@Field("content") String content,
                                                           @Field("imgUrls") String imgs,
                                                           @Field("orderNo") String orderNo,
                                                           @Field("reason") String reason,
                                                           @Field("type") int type);

    /**
     * 获取接单查看者
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/game/get/take/order/{appointmentId}")
    Observable<ApiResponse<List<ViewReceiverBean>>> getTakeOrderViewers(@Path("appointmentId") String appointmentId,
                                                                        @Query("page") int page,
                                                                        @Query("appointmentUserId") String appointmentUserId);

    /**
     * 获取聊天记录
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/comment/query")
    Observable<ApiResponse<List<PlayChatBean>>> queryChats(@Query("publishUserId") String publishUserId,
                                                           @Query("acceptUserId") String acceptUserId);

    /**
     * 举报接口
     */
    @Headers("internalAuthType: 2")
    @FormUrlEncoded
    @POST("discover/appointmentReport/{userId}")
    Observable<ApiResponse<JsonElement>> reportAppointment(@Field("appointId") String appointId,
                                                             @Field("content") String content,
                                                             @Field("imgs") String imgs,
                                                             @Path("userId") String userId,
                                                             @Field("type") int type);

    /**
     * 发布评价
     */
    @Headers("internalAuthType: 2")
    @FormUrlEncoded
    @POST("appointment/comment/publish")
    Observable<ApiResponse<JsonElement>> publishComment(@Field("appointId") String appointId,
                                                          @Field("content") String content,
                                                          @Field("imgs") String imgs,
                                                          @Field("score") String score,
                                                          @Field("userId") String userId,
                                                          @Field("anonymous") int anonymous);

    /**
     * 删除约战
     */
    @Headers("internalAuthType: 2")
    @FormUrlEncoded
    @POST("appointment/game/delete")
    Observable<ApiResponse<JsonElement>> deleteGame(@Field("appointmentId") String appointmentId,
                                                          @Field("appointmentType") int appointmentType,
                                                          @Field("type") int type);

    /**
     * 获取约战订单列表
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/game/list/down/order")
    Observable<ApiResponse<List<GameOrderBean>>> getDownOrderGames(@Query("page") int page,
                                                                         @Query("status") int status,
                                                                         @Query("type") int type);

    /**
     * 获取订单
     */
    @Headers("internalAuthType: 2")
    @POST("appointmentOrder/get")
    Observable<ApiResponse<List<CommonReception>>> getOrders(@Body RequestBody body);

    /**
     * 按订单号获取订单
     */
    @Headers("internalAuthType: 2")
    @POST("appointmentOrder/getByOrderNo")
    Observable<ApiResponse<CommonReception>> getOrderByNo(@Body RequestBody body);

    /**
     * 生成订单
     */
    @Headers("internalAuthType: 2")
    @POST("appointmentOrder/publish")
    Observable<ApiResponse<JsonElement>> publishOrder(@Body RequestBody body);

    /**
     * 标记用户已支付
     */
    @Headers("internalAuthType: 2")
    @POST("appointmentOrder/paiedByUser")
    Observable<ApiResponse<JsonElement>> markPaid(@Body RequestBody body);

    /**
     * 确认订单
     */
    @Headers("internalAuthType: 2")
    @POST("appointmentOrder/confirm")
    Observable<ApiResponse<JsonElement>> confirmOrder(@Body RequestBody body);

    /**
     * 取消订单
     */
    @Headers("internalAuthType: 2")
    @POST("appointmentOrder/cancel")
    Observable<ApiResponse<JsonElement>> cancelOrder(@Body RequestBody body);


    /**
     * 结束约战订单
     */
    @Headers("internalAuthType: 2")
    @POST("appointment/game/finish/order/{appointmentId}")
    Observable<ApiResponse<JsonElement>> finishOrder(@Path("appointmentId") String appointmentId);

    /**
     * 提交申请
     */
    @Headers("internalAuthType: 2")
    @POST("appointmentOrderApply/apply")
    Observable<ApiResponse<JsonElement>> applyOrder(@Body RequestBody body);

    /**
     * 取消申请
     */
    @Headers("internalAuthType: 2")
    @POST("appointmentOrderApply/cancel")
    Observable<ApiResponse<JsonElement>> cancelAppointmentOrderApply(@Body RequestBody body);

    /**
     * 按订单号获取申请记录
     */
    @Headers("internalAuthType: 2")
    @POST("appointmentOrderApply/getByOrderNo")
    Observable<ApiResponse<List<ApplyBean>>> getApplyByOrderNo(@Body RequestBody body);

    /**
     * 确认接单人
     */
    @Headers("internalAuthType: 2")
    @POST("appointment/game/confirm/taker/{appointmentUserId}")
    Observable<ApiResponse<JsonElement>> confirmTaker(@Path("appointmentUserId") int userId);

    /**
     * 撤销报名
     */
    @Headers("internalAuthType: 2")
    @FormUrlEncoded
    @POST("appointment/game/cancel/apply")
    Observable<ApiResponse<JsonElement>> cancelApply(@Field("appointmentId") String appointmentId,
                                                       @Field("type") int type);

    /**
     * 置顶
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/game/set/top/{appointmentId}")
    Observable<ApiResponse<JsonElement>> setGameTop(@Path("appointmentId") String appointmentId);

    /**
     * 实名认证
     */
    @Headers("internalAuthType: 2")
    @FormUrlEncoded
    @POST("users/verify/idCard")
    Observable<ApiResponse<JsonElement>> verifyIdCard(@Field("handImg") String handImg,
                                                        @Field("idCardImg") String idCardImg);

    /**
     * 获取实名认证状态
     */
    @Headers("internalAuthType: 2")
    @GET("users/get/idCard/status")
    Observable<ApiResponse<InviteStates>> getIdCardStatus();

    /**
     * 获取该用户的游戏列表
     * @param userId 用户 id
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/game/list/{userId}")
    Observable<ApiResponse<GameDetailBean>> getUserGames(@Path("userId") int userId);

    /**
     * 获取用户评价列表
     * @param userId 用户 ID
     * @param page 页数
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/comment/getAppointmentListById/{userId}")
    Observable<ApiResponse<List<CommentListBean>>> getUserComments(@Path("userId") String userId, @Query("page") int page);

    /**
     * 举报记录
     * @param page 页数
     */
    @Headers("internalAuthType: 2")
    @GET("discover/getAppointmentReportByUser")
    Observable<ApiResponse<List<PlaintListBean>>> getReportPage(@Query("page") int page);


    /**
     * 获取评价次数
     */
    @GET("appointment/comment/getCount")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<InviteCountBean>> getCommentCount(@Query("userId") String userId);

    //获取支付数
    @Headers("internalAuthType: 2")
    @POST("appointmentOrder/getPayNum")
    Observable<ApiResponse<Integer>> getPayNum(@Body RequestBody body);

    /**
     * 搜索城市
     */
    @GET("search/city/{city}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<SeleteAreaItemBean>> searchCity(@Path("city") String city);

    /**
     * 获取城市列表
     */
    @GET("list/city/{cityCode}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<SeleteAreaItemBean>>> getCityAreas(@Path("cityCode") String cityCode);

    /**
     * 获取城市
     */
    @GET("head/city")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<SeleteAreaBean>>> getHeadCities();
}
