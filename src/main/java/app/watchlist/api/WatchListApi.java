package app.watchlist.api;

import com.rentedex.app.http.api.ApiResponse;
import com.rentedex.app.watchlist.bean.MyWatchListBean;
import com.rentedex.app.watchlist.bean.WatchListBean;

import f.o.b.w;

import i.b.C;

import java.util.List;

import t.c.c_2;
import t.c.e_2;
import t.c.f_2;
import t.c.k_2;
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
    C<ApiResponse<List<MyWatchListBean>>> getMyGuardList(@t_2("page") int page);

    /**
     * 抢守护
     */
    @k_2("internalAuthType: 2")
    @o_2("appointment/game/rush/guard")
    @e_2
    C<ApiResponse<w>> rushGuard(@c_2("price") int price, @c_2("userId") String userId);

    /**
     * 交换守护
     */
    @k_2("internalAuthType: 2")
    @f_2("appointment/game/guard/exchange")
    C<ApiResponse<w>> exchangeGuard();

    /**
     * 获取守护列表
     */
    @k_2("internalAuthType: 2")
    @f_2("appointment/game/guard/list")
    C<ApiResponse<WatchListBean>> getGuardList(@t_2("userId") String userId);
}
