/*
 * Retrofit declarations for fetching an upload token and for submitting feedback with an image
 * address and content.
 */
package app.http.api;

import static app.http.ApiConstants.AUTH_TYPE_2_VALUE;
import static app.http.ApiConstants.AUTH_TYPE_3_VALUE;

import com.rentedex.app.http.api.ApiResponse;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * getOssToken uses an absolute URL, so Retrofit ignores the base URL for it. It returns a plain
 * Call that the caller must execute or enqueue itself, and it carries auth type 3. submitFeedback
 * carries auth type 2 and posts type, imgUrl and content as form fields.
 */
public interface FeedbackService {

    /**
     * 获取upload的token
     *
     * @return
     */
    @GET("https://service.example/oss/token")
    @Headers(AUTH_TYPE_3_VALUE)
    Call<String> getOssToken();

    /**
     * 反馈与投诉
     *
     * @param type     投诉类型
     * @param feedImgs 图片地址
     * @param content  反馈内容
     * @return
     */
    @POST("home/feedback")
    @Headers(AUTH_TYPE_2_VALUE)
    @FormUrlEncoded
    Observable<ApiResponse<JsonElement>> submitFeedback(@Field("type") int type,
                                                          @Field("imgUrl") String feedImgs,
                                                          @Field("content") String content);

}
