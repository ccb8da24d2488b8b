/*
 * Declares the Retrofit user endpoints. Most of them return LiveData, while refreshLogin returns a
 * Call that the caller must run itself. Each annotated endpoint sends the header internalAuthType
 * with the value 2.
 */
package app.remote.api;

import androidx.lifecycle.LiveData;

import com.rentedex.app.bean.LoginResult;
import com.rentedex.app.bean.UserInfo;
import com.rentedex.app.http.api.ApiResponse;

import okhttp3.RequestBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.Call;

public interface UserApi {

    LiveData<ApiResponse<LoginResult>> login(@retrofit2.http.Body RequestBody body);

    Call<ApiResponse<LoginResult>> refreshLogin();

    @Headers({"internalAuthType: 2"})
    @GET("users/info/{userId}")
    LiveData<ApiResponse<UserInfo>> getUserInfo(@Path("userId") String userId);

    @retrofit2.http.POST("users/profile")
    @Headers({"internalAuthType: 2"})
    LiveData<ApiResponse> updateProfile(@retrofit2.http.Body RequestBody body);

    /**
     * Sends the user ID in the path and the type as a form field; ClearConversationTask passes
     * UserService.BLACKLIST here.
     */
    @retrofit2.http.POST("discover/block/{userId}")
    @retrofit2.http.FormUrlEncoded
    @Headers({"internalAuthType: 2"})
    LiveData<ApiResponse> block(@Path("userId") String userId, @retrofit2.http.Field("type") int type);
}
