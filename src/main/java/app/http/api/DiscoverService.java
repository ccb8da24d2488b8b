/*
 * Retrofit declarations for finding nearby users and for reporting a user, both sent with the
 * auth-type 2 header line.
 */
package app.http.api;

import static app.http.ApiConstants.AUTH_TYPE_2_VALUE;

import com.rentedex.app.bean.FindUser;
import com.rentedex.app.http.api.ApiResponse;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * In getNearbyUsers, the position string fills the center path segment and each options entry
 * becomes a query parameter; Retrofit rejects a null map value. reportUser posts its arguments as
 * the form fields type, content and imgs, and a null String field is simply omitted.
 */
public interface DiscoverService {
    /**
     * 搜索附近用户
     *
     * @param position
     * @return
     */
    @GET("discover/around/{center}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<FindUser>>> getNearbyUsers(@Path("center") String position, @QueryMap Map<String,String> options);

    /**
     * 投诉用户
     *
     * @param userId
     * @return
     */
    @POST("discover/report/{userId}")
    @Headers(AUTH_TYPE_2_VALUE)
    @FormUrlEncoded
    Observable<ApiResponse<JsonElement>> reportUser(@Path("userId") String userId, @Field("type") int reason, @Field("content") String content,@Field("imgs") String imgs);
}
