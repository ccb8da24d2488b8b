/*
 * Retrofit declarations for the home screen's parameterless reads: banners, version data, the dark
 * list, search extra info and the home dialog.
 */
package app.http.api;

import static app.http.ApiConstants.AUTH_TYPE_3_VALUE;

import com.rentedex.app.bean.BannerInfo;
import com.rentedex.app.bean.BlockItem;
import com.rentedex.app.bean.HomeTips;
import com.rentedex.app.bean.SearchExtraInfo;
import com.rentedex.app.bean.UpdaterInfo;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;

/**
 * Every method here carries the auth-type 3 header line rather than the auth-type 2 line used by
 * most other services. None takes arguments, so each call always requests the same URL and only
 * the server decides the result.
 */
public interface HomeService {
    /**
     * 获取banner数据
     *
     * @return
     */
    @GET("home/banner")
    @Headers(AUTH_TYPE_3_VALUE)
    Observable<ApiResponse<List<BannerInfo>>> getBanners();

    /**
     * 获取版本数据
     *
     * @return
     */
    @GET("home/version")
    @Headers(AUTH_TYPE_3_VALUE)
    Observable<ApiResponse<UpdaterInfo>> getVersion();

    /**
     * 获取屏蔽用户列表
     *
     * @return
     */
    @GET("dark/list")
    @Headers(AUTH_TYPE_3_VALUE)
    Observable<ApiResponse<List<BlockItem>>> getDarkList();

    /**
     * 获取搜索引导数据
     *
     * @return
     */
    @GET("activity/search")
    @Headers(AUTH_TYPE_3_VALUE)
    Observable<ApiResponse<SearchExtraInfo>> getSearchExtraInfo();

    /**
     * 获取首页弹窗
     *
     * @return
     */
    @GET("home/dialog")
    @Headers(AUTH_TYPE_3_VALUE)
    Observable<ApiResponse<HomeTips>> getHomeDialog();
}
