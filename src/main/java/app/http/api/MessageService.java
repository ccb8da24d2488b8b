/*
 * Retrofit declarations for notification data: a count summary plus paged lists of received gifts,
 * comments, likes and ratings, each sent with the auth-type 2 header line.
 */
package app.http.api;

import static app.http.ApiConstants.AUTH_TYPE_2_VALUE;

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
 * Only getNotifyCount is unpaged. Every other method adds its int argument as the page query
 * parameter, so getLikes(3) requests users/likes?page=3. The page is always sent and never
 * omitted, because a primitive int cannot be null.
 */
public interface MessageService {
    /**
     * 获取消息通知数量
     *
     * @return
     */
    @GET("users/notify/count")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<MsgCountInfo>> getNotifyCount();

    /**
     * 获取我收到的礼物
     *
     * @return
     */
    @GET("rewards/receive")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<ReceiveGiftMessage>>> getReceivedGifts(@Query("page") int page);

    /**
     * 获取评论消息
     *
     * @return
     */
    @GET("message/comment")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<CommentMsg>>> getComments(@Query("page") int page);

    /**
     * 用户获取被喜欢消息列表
     *
     * @param page 页码
     * @return
     */
    @GET("users/likes")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<LikeMessage>>> getLikes(@Query("page") int page);

    /**
     * 用户获取评价消息列表
     *
     * @param page 页码
     * @return
     */
    @GET("users/rate")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<EvaluateMsg>>> getRates(@Query("page") int page);
}
