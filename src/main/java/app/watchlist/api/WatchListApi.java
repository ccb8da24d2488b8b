package app.watchlist.api;

import com.rentedex.app.http.api.ApiResponse;
import com.rentedex.app.watchlist.bean.MyWatchListBean;
import com.rentedex.app.watchlist.bean.WatchListBean;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;

import t.c.c_2;
import t.c.e_2;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import t.c.o_2;
import t.c.t_2;

/**
 * Every endpoint sends the same "internalAuthType: 2" header line. rushGuard sends price and
 * userId as form fields, while the list calls take page or userId as query parameters.
 */
public interface WatchListApi {

    /**
     * 获取我守护的列表
     */
    @k_2("internalAuthType: 2")
    @f_2("appointment/game/my/guard/list")
    Observable<ApiResponse<List<MyWatchListBean>>> getMyGuardList(@t_2("page") int page);

    /**
     * 抢守护
     */
    @k_2("internalAuthType: 2")
    @o_2("appointment/game/rush/guard")
    @e_2
    Observable<ApiResponse<JsonElement>> rushGuard(@c_2("price") int price, @c_2("userId") String userId);

    /**
     * 交换守护
     */
    @k_2("internalAuthType: 2")
    @f_2("appointment/game/guard/exchange")
    Observable<ApiResponse<JsonElement>> exchangeGuard();

    /**
     * 获取守护列表
     */
    @k_2("internalAuthType: 2")
    @f_2("appointment/game/guard/list")
    Observable<ApiResponse<WatchListBean>> getGuardList(@t_2("userId") String userId);
}
