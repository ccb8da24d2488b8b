/*
 * Declares Retrofit GET endpoints for notifications: a combined count returned as MsgCountInfo,
 * and paged lists of comment, like, rating and received-gift notices. Each list call takes the
 * page number as a query parameter, and all of them send the same internalAuthType header value.
 */
package com.rentedex.app.http.service;

import com.rentedex.app.bean.LikeMessage;
import com.rentedex.app.bean.ReceiveGiftMessage;
import com.rentedex.app.bean.msg.CommentMsg;
import com.rentedex.app.bean.msg.EvaluateMsg;
import com.rentedex.app.bean.msg.MsgCountInfo;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * The paths span the message/, users/ and rewards/ prefixes, so these calls are grouped by purpose
 * rather than by server resource. Each returns its payload inside ApiResponse.
 */
public interface MessageService {
    /**
     * 获取评论通知消息
     */
    @GET("message/comment")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<CommentMsg>>> commentMessages(@Query("page") int page);

    /**
     * 获取通知消息计数
     */
    @GET("users/notify/count")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<MsgCountInfo>> msgCountInfo();


    /**
     * 获取赞通知消息
     */
    @GET("users/likes")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<LikeMessage>>> likeMessages(@Query("page") int page);

    /**
     * 获取评价信息通知
     */
    @GET("users/rate")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<EvaluateMsg>>> evaluateMessages(@Query("page") int page);

    /**
     * 获取收到的礼物
     */
    @GET("rewards/receive")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<ReceiveGiftMessage>>> giftMessages(@Query("page") int page);
}
