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
        I mediaType = MediaType.b("application/json; charset=utf-8");
        return RequestBody.create(mediaType, json);
    }

    /**
     * Same media type string as createJsonBody; only the way the json text is produced differs.
     */
    public static final RequestBody toJsonBody(Object obj) {
        r_2 builder=new GsonBuilder();
        builder.j();
        q_2 g = builder.a();
        String json = g.a(obj);
        I mediaType = MediaType.b("application/json; charset=utf-8");
        return RequestBody.create(mediaType, json);
    }
}
