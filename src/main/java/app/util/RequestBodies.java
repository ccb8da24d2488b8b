package app.util;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodies {

    /**
     * The content type is UTF-8 JSON.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json;charset=UTF-8");

    public static RequestBody toJsonBody(HashMap<String, Object> params) {
        Gson gson = new Gson();
        // Gson turns the map into a string, which becomes the request body.
        String body = gson.toJson(params);
        return RequestBody.create(JSON_MEDIA_TYPE, body);
    }
}
