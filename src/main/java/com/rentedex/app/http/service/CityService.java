/*
 * Declares two Retrofit GET endpoints for region data, both returning a list of District inside
 * ApiResponse: the province tree, and the cities for one province code.
 */
package com.rentedex.app.http.service;

import com.rentedex.app.bean.District;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * cities sends prov as the code query parameter, and Retrofit drops that parameter when prov is
 * null.
 */
public interface CityService {
    /**
     * 获取省份列表
     */
    @GET("city/tree")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<District>>> provinces();

    /**
     * 获取城市列表
     */
    @GET("city/map")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<District>>> cities(@Query("code") String prov);
}
