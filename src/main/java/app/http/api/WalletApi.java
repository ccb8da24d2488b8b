package app.http.api;

import com.rentedex.app.bean.WalletInfo;
import com.rentedex.app.bean.WalletRecord;
import com.rentedex.app.http.api.ApiResponse;

import com.google.gson.JsonElement;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Http request api relative to wallet
 */
public interface WalletApi {

    /**
     * 查询钱包账户信息
     * @return 钱包账户信息数据
     */
    @GET("finance/account")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<WalletInfo>> getWalletAccount();

    /**
     * 查询钱包流水
     * @param type 钱包流水类型
     * @return 钱包流水列表数据
     */
    @GET("finance/flow")
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<List<WalletRecord>>> listWalletFlow(@Query("type") int type, @Query("page") int page);

    /**
     * 提现操作
     * @param type 提现类型
     * @param withdrawal 提现金额
     * @return 无返回数据
     */
    @POST("finance/withdraw")
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> withdraw(@Field("type") int type, @Field("amount") int withdrawal);

    /**
     * 绑定支付宝
     * @param accountId 支付宝账号
     * @param accountName 支付宝姓名
     * @param smsCode 验证码
     * @return 无返回数据
     */
    @POST("setting/alipay")
    @FormUrlEncoded
    @Headers("internalAuthType: 2")
    Observable<ApiResponse<JsonElement>> bindAlipay(
            @Field("alipay") String accountId,
            @Field("name") String accountName,
            @Field("code") String smsCode);

}
