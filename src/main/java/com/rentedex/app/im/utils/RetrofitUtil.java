/*
 * Serializes a string-keyed map to JSON with Gson and wraps it as an OkHttp request body tagged
 * with the JSON media type.
 */
package com.rentedex.app.im.utils;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtil {
    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");

    public static RequestBody createJsonRequest(HashMap<String, Object> map) {
        String json = new Gson().toJson(map);
        return RequestBody.create(MEDIA_TYPE_JSON, json);
    }
}
