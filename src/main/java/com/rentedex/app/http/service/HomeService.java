/*
 * Declares one Retrofit GET endpoint that returns the banner list inside ApiResponse, sent with
 * internalAuthType 3 rather than the 2 used by most other services.
 */
package com.rentedex.app.http.service;

import com.rentedex.app.bean.BannerInfo;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface HomeService {
    /**
     * 获取banner列表
     */
    @GET("home/banner")
    @Headers({"internalAuthType: 3"})
    Observable<ApiResponse<List<BannerInfo>>> banners();
}
