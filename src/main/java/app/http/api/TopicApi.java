package app.http.api;

import com.rentedex.app.bean.Moment;
import com.rentedex.app.bean.topic.TopicInfo;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Http request api relative to topic
 */
public interface TopicApi {

    /**
     * 通过话题Id 查询动态
     * @return 话题相关的动态
     */
    @GET("label/get/{topicId}")
    @Headers("internalAuthType: 3")
    Observable<ApiResponse<List<Moment>>> getLabelMoments(@Path("topicId") String topicId, @Query("page") int page);

    /**
     * 获取最新的话题
     * @return 最新话题的数据
     */
    @GET("label/getLatestLabel")
    @Headers("internalAuthType: 3")
    Observable<ApiResponse<List<TopicInfo>>> getLatestLabel();

    /**
     * 话题列表
     * @return 话题列表数据
     */
    @GET("label/list")
    @Headers("internalAuthType: 3")
    Observable<ApiResponse<List<TopicInfo>>> listLabels(@Query("page") int page);

    /**
     * 创建话题
     * @return 话题数据
     */
    @FormUrlEncoded
    @POST("label/create")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<TopicInfo>> createLabel(@Field("label")String label);

    /**
     * 通过话题Id 查询话题详情
     * @return 话题详情数据
     */
    @GET("label/detail/{topicId}")
    @Headers("internalAuthType: 3")
    Observable<ApiResponse<TopicInfo>> getLabelDetail(@Path("topicId") String topicId);

    /**
     * 根据名称搜索话题
     * @return 话题列表
     */
    @GET("label/search")
    @Headers("internalAuthType: 3")
    Observable<ApiResponse<List<TopicInfo>>> searchLabels(@Query("keyWord") String keyword, @Query("page") int page);

    /**
     * 根据话题名称搜索动态
     * @return 动态列表
     */
    @GET("label/search/activity")
    @Headers("internalAuthType: 3")
    Observable<ApiResponse<List<Moment>>> searchActivityMoments(@Query("keyWord") String keyword,
                                                       @Query("page") int page);

    /**
     * 获取视频签名
     * @return 签名数据
     */
    @Headers("internalAuthType: 3")
    @POST("activity/getVideoSignature")
    Observable<ApiResponse<String>> getVideoSignature(@Body RequestBody requestBody);
}
