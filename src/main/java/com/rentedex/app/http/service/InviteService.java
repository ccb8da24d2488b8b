/*
 * Declares three Retrofit GET endpoints for invite data: a paged, filtered list returned as
 * InviteInfo, summary stats as InviteHome, and a paged list of InviteUser.
 */
package com.rentedex.app.http.service;

import com.rentedex.app.bean.InviteHome;
import com.rentedex.app.bean.InviteInfo;
import com.rentedex.app.bean.InviteUser;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * inviteUsers sends type, isVip and page as query parameters. Retrofit writes the boolean into the
 * URL as the text true or false.
 */
public interface InviteService {
    /**
     * 获取求邀信息
     * @param type 1-查看微信，2-查看照片 0没有
     */
    @GET("invite/users")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<InviteInfo>>  inviteUsers(@Query("type") int type,@Query("isVip") boolean isVip,@Query("page") int page);


    /**
     * 首页获取求邀信息
     */
    @GET("invite/stats")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<InviteHome>> inviteHome();


    /**
     * 女性推荐接口（优质女性）
     */
    @GET("invite/females")
    @Headers({"internalAuthType: 2"})
    Observable<ApiResponse<List<InviteUser>>> femaleUsers(@Query("page") int page);
}
