/*
 * Fetches temporary STS credentials for OSS by calling the server's token endpoint through
 * Retrofit and turning the JSON reply into an OSSFederationToken. The request runs synchronously,
 * so the call blocks whichever thread the OSS SDK uses to ask for credentials. There are two
 * failure layers: the HTTP status, and a StatusCode field inside the JSON body. Each failure path
 * ends as a ClientException, and failures raised inside the try are wrapped once more by the
 * catch.
 */
package app.oss.auth;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import app.http.RetrofitClient;
import app.http.api.FeedbackService;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * 功能：从服务端获取STS临时凭证
 */
public class FederationTokenProvider extends OSSFederationCredentialProvider {

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {

        try {
            // execute() performs the request on the current thread and returns only when the
            // response or an I/O error arrives.
            Response<String> response = RetrofitClient.create(FeedbackService.class).getOssToken().execute();
            String dataJson = response.body();
            // Parsing only happens when code() is 200 and body() is non-null; otherwise code() and errorBody() make
            // up the error text, with errorBody() allowed to be null.
            if (response.code() == 200 && dataJson != null) {
                // 访问成功，解析返回的数据
                JSONObject jsonObject = new JSONObject(dataJson);
                // This StatusCode comes from the body and is separate from the HTTP code checked
                // above; both must be 200 for a token to be built.
                int statusCode = jsonObject.getInt("StatusCode");
                if (statusCode == 200) {
                    // 成功获取获取STS Token，数据在各个字段中
                    String ak = jsonObject.getString("AccessKeyId");
                    String sk = jsonObject.getString("AccessKeySecret");
                    String token = jsonObject.getString("SecurityToken");
                    String expiration = jsonObject.getString("Expiration");
                    // The four JSON strings go into the token as they are, including the
                    // Expiration text.
                    return new OSSFederationToken(ak, sk, token, expiration);
                } else {
                    // 访问成功，但是StatusCode不为200，具体的错误信息请查看返回字段ErrorMessage
                    String errorCode = jsonObject.getString("ErrorCode");
                    String errorMessage = jsonObject.getString("ErrorMessage");
                    // This exception is thrown inside the try, so the catch below wraps it again
                    // as the cause of a new ClientException.
                    throw new ClientException("ErrorCode: " + errorCode + "| ErrorMessage: " + errorMessage);
                }
            } else {
                String errorCode = Integer.toString(response.code());
                String errorMessage = response.errorBody() != null ? response.errorBody().string() : "";
                throw new ClientException("ErrorCode: " + errorCode + "| ErrorMessage: " + errorMessage);
            }
        } catch (Exception e) {
            // Every Exception ends up here: network errors, JSON errors such as a missing field,
            // and the ClientExceptions thrown above.
            throw new ClientException(e);
        }
    }

    public interface Decoder {
        String decode(String encode);
    }

}
