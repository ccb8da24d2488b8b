/*
 * Builds OkHttp request bodies with the application/json UTF-8 media type, from a JSON string as
 * given or from an object serialised with Gson.
 */
package app.common.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import okhttp3.MediaType;
import okhttp3.RequestBody;

public class JsonRequestBody {

    /**
     * 将json字符串转换成请求体
     */
    public static final RequestBody createJsonBody(String json) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, json);
    }

    public static final RequestBody toJsonBody(Object obj) {
        GsonBuilder builder=new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson g = builder.create();
        String json = g.toJson(obj);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(mediaType, json);
    }
}
