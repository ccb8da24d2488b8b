/*
 * Retrofit declarations for the guard endpoints: a paged list of the current user's guards,
 * rushing a guard for a user at a price, exchanging a guard, and listing a user's guards. Each
 * call returns an Observable of ApiResponse that runs the request when subscribed, and each sends
 * the internalAuthType header with value 2.
 */
package app.watchlist.api;

import com.rentedex.app.http.api.ApiResponse;
import com.rentedex.app.watchlist.bean.MyWatchListBean;
import com.rentedex.app.watchlist.bean.WatchListBean;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * rushGuard is form-encoded, so price and userId travel in the POST body, while the other calls
 * put their parameters in the query string.
 */
public interface WatchListApi {

    /**
     * 获取我守护的列表
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/game/my/guard/list")
    Observable<ApiResponse<List<MyWatchListBean>>> getMyGuardList(@Query("page") int page);

    /**
     * 抢守护
     */
    @Headers("internalAuthType: 2")
    @POST("appointment/game/rush/guard")
    @FormUrlEncoded
    Observable<ApiResponse<JsonElement>> rushGuard(@Field("price") int price, @Field("userId") String userId);

    /**
     * 交换守护
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/game/guard/exchange")
    Observable<ApiResponse<JsonElement>> exchangeGuard();

    /**
     * 获取守护列表
     */
    @Headers("internalAuthType: 2")
    @GET("appointment/game/guard/list")
    Observable<ApiResponse<WatchListBean>> getGuardList(@Query("userId") String userId);
}
