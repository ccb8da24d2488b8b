/*
 * Retrofit declarations for invitation data: a paged list of female invitees, overall invite
 * stats, and a paged user list filtered by type and VIP flag, all with the auth-type 2 header
 * line.
 */
package app.http.api;

import static app.http.ApiConstants.AUTH_TYPE_2_VALUE;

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
 * Retrofit writes the boolean isVip as the text true or false, so getInviteUsers(1, true, 2)
 * queries type=1&isVip=true&page=2.
 */
public interface InviteService {

    /**
     * 获取女性邀请用户列表
     *
     * @return
     */
    @GET("invite/females")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<InviteUser>>> getFemaleInvitees(@Query("page") int page);


    /**
     * 获取邀请首页数据
     *
     * @return
     */
    @GET("invite/stats")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<InviteHome>> getInviteStats();

    /**
     * 获取指定类型用户
     *
     * @param type
     * @return
     */
    @GET("invite/users")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<InviteInfo>> getInviteUsers(@Query("type") int type, @Query("isVip") boolean isVip, @Query("page") int page);
}
