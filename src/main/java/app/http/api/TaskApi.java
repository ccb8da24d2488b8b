package app.http.api;

import com.rentedex.app.bean.TaskItem;
import com.rentedex.app.bean.task.SignInfo;
import com.rentedex.app.http.api.ApiResponse;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Http request api relative to task operations
 */
public interface TaskApi {

    /**
     * 查询任务列表
     * @return 任务列表数据
     */
    @GET("task/list")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<TaskItem>>> listTasks();

    /**
     * 任务完成
     * @return 无返回数据
     */
    @POST("task/finish")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> finishTask(@Query("taskId") long taskId);

    /**
     * 领取任务奖励
     * @return 任务奖励数据
     */
    @GET("task/get/award")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> getTaskAward(@Query("taskId") long taskId);

    /**
     * 查询累计签到天数
     * @return 签到信息数据
     */
    @GET("task/get/signday")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<SignInfo>> getSignDay();

    /**
     * 领取签到奖励
     * @return 签到奖励数据
     */
    @POST("task/sign/award")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> signTaskAward();

    /**
     * 查询聊天人数
     * @return 聊天人数数据
     */
    @GET("task/chat/count/{toUserId}")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> getChatCount(@Path("toUserId") String toUserId);
}
