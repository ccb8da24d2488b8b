/*
 * Retrofit declarations for reading district data, either the whole tree or a map lookup filtered
 * by code, both with the auth-type 2 header line.
 */
package app.http.api;

import static app.http.ApiConstants.AUTH_TYPE_2_VALUE;

import com.rentedex.app.bean.District;
import com.rentedex.app.http.api.ApiResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface DistrictService {

    @GET("city/tree")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<District>>> getDistrictTree();

    @GET("city/map")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<List<District>>> getDistrictMap(@Query("code") String code);
}
