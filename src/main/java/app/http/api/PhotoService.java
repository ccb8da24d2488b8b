/*
 * Retrofit declarations for a user's photos and album: deleting one or all photos, uploading with
 * or without a price, viewing, ordering and unlocking, all with the auth-type 2 header line.
 * Uploads post photoUrl, type and, optionally, price as form fields to photos/upload. Unlocking
 * works either per user, with a type form field, or per photo.
 */
package app.http.api;

import static app.http.ApiConstants.AUTH_TYPE_2_VALUE;

import com.rentedex.app.bean.AlbumInfo;
import com.rentedex.app.http.api.ApiResponse;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * uploadPhotoWithPrice and uploadPhotoWithPriceAlt carry identical annotations and parameters, so
 * both build the same request; uploadPhoto differs only by leaving out the price field. Price and
 * type are primitive ints and are always sent, so uploadPhotoWithPrice(url, 1, 0) posts price=0
 * rather than omitting it. orderPhoto's argument, although named userId, fills the photoId path
 * segment. getAlbum alone returns a typed AlbumInfo; the other calls return an untyped JsonElement
 * payload.
 */
public interface PhotoService {
    /**
     * 删除照片
     *
     * @param picId
     * @return
     */
    @POST("photos/delete/{photoId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> deletePhoto(@Path("photoId") String picId);

    /**
     * 清空照片
     *
     * @return
     */
    @POST("photos/clear")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> clearPhotos();

    /**
     * 解锁用户相册
     *
     * @param userId
     * @param pType
     * @return
     */
    @POST("unlock/user/{userId}")
    @Headers(AUTH_TYPE_2_VALUE)
    @FormUrlEncoded
    Observable<ApiResponse<JsonElement>> unlockUser(@Path("userId") String userId, @Field("type")int pType);

    /**
     * 解锁指定照片
     *
     * @param photoId
     */
    @POST("unlock/photo/{photoId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> unlockPhoto(@Path("photoId") String photoId);

    /**
     * 上传照片
     *
     * @param headUrl 照片地址
     * @param pType   照片类型
     */
    @POST("photos/upload")
    @Headers(AUTH_TYPE_2_VALUE)
    @FormUrlEncoded
    Observable<ApiResponse<JsonElement>> uploadPhotoWithPrice(@Field("photoUrl") String headUrl,
                                                       @Field("type") int pType,
                                                       @Field("price") int pPrice);


    /**
     * 上传照片
     *
     * @param headUrl 照片地址
     * @param pType   照片类型
     */
    @POST("photos/upload")
    @Headers(AUTH_TYPE_2_VALUE)
    @FormUrlEncoded
    Observable<ApiResponse<JsonElement>> uploadPhoto(@Field("photoUrl") String headUrl,
                                                       @Field("type") int pType);
    /**
     * 上传照片
     *
     * @param headUrl 照片地址
     * @param pType   照片类型
     */
    @POST("photos/upload")
    @Headers(AUTH_TYPE_2_VALUE)
    @FormUrlEncoded
    Observable<ApiResponse<JsonElement>> uploadPhotoWithPriceAlt(@Field("photoUrl") String headUrl,
                                                                   @Field("type") int pType,
                                                                   @Field("price") int pPrice);

    /**
     * 获取指定照片详情
     *
     * @param picId
     * @return
     */
    @GET("photos/view/{photoId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> getPhotoDetail(@Path("photoId") String picId);

    /**
     * 预约查看照片
     *
     * @param userId
     * @return
     */
    @POST("photos/order/{photoId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<JsonElement>> orderPhoto(@Path("photoId") String userId);

    /**
     * 获取用户相册
     *
     * @param userId
     * @return
     */
    @GET("photos/album/{userId}")
    @Headers(AUTH_TYPE_2_VALUE)
    Observable<ApiResponse<AlbumInfo>> getAlbum(@Path("userId") String userId);
}
