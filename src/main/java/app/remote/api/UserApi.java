package app.remote.api;

import androidx.lifecycle.LiveData;

import com.rentedex.app.bean.LoginResult;
import com.rentedex.app.bean.UserInfo;
import com.rentedex.app.http.api.ApiResponse;

import o.U;

import t.c.f_2;
import t.c.k_2;
import t.c.s_2;
import t.c_2;

public interface UserApi {

    LiveData<ApiResponse<LoginResult>> login(@t.c.a_2 U body);

    c_2<ApiResponse<LoginResult>> refreshLogin();

    /**
     * The fixed header internalAuthType: 2 is sent with every call. userId is substituted into the
     * path.
     */
    @k_2({"internalAuthType: 2"})
    @f_2("users/info/{userId}")
    LiveData<ApiResponse<UserInfo>> getUserInfo(@s_2("userId") String userId);

    LiveData<ApiResponse> updateProfile(@t.c.a_2 U body);
}
