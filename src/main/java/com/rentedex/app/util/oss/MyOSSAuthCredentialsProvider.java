/*
 * Supplies temporary storage credentials by calling a backend token endpoint synchronously and
 * parsing its JSON into an OSSFederationToken.
 */
package com.rentedex.app.util.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import app.http.RetrofitClient;
import com.rentedex.app.http.service.CommonService;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * oss实现类，从服务端获取sts临时身份授权
 */
public class MyOSSAuthCredentialsProvider extends OSSFederationCredentialProvider {

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        try {
            Response<String> execute = RetrofitClient.Companion.service(CommonService.class)
                    .ossTokenSync()
                    .execute();
            String body = execute.body();
            if (execute.code() != 200 || body == null) {
                String errorCode = Integer.toString(execute.code());
                String errorMessage = execute.errorBody() == null ? "" : execute.errorBody().string();
                throw new ClientException("ErrorCode: " + errorCode + "| ErrorMessage: " + errorMessage);
            }
            JSONObject jsonObjectRes = new JSONObject(body);
            int statusCode = jsonObjectRes.getInt("StatusCode");
            if (statusCode == 200) {
                String ak = jsonObjectRes.getString("AccessKeyId");
                String sk = jsonObjectRes.getString("AccessKeySecret");
                String token = jsonObjectRes.getString("SecurityToken");
                String expiration = jsonObjectRes.getString("Expiration");
                return new OSSFederationToken(ak, sk, token, expiration);
            } else {
                String errorCode = jsonObjectRes.getString("ErrorCode");
                String errorMessage = jsonObjectRes.getString("ErrorMessage");
                throw new ClientException("ErrorCode: " + errorCode + "| ErrorMessage: " + errorMessage);
            }
        } catch (Exception e) {
            // Also catches the ClientExceptions thrown above, so callers receive a ClientException
            // whose cause is the original one.
            throw new ClientException(e);
        }
    }

    /**
     * 解密接口
     */
    public interface AuthDecoder {
        String decode(String token);
    }

}
