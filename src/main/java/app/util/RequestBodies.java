package app.util;

import f.o.b.q_2;

import java.util.HashMap;

import o.I;
import o.U;

public class RequestBodies {

    /**
     * The content type is UTF-8 JSON.
     */
    public static final I JSON_MEDIA_TYPE = I.b("application/json;charset=UTF-8");

    public static U toJsonBody(HashMap<String, Object> params) {
        q_2 gson = new q_2();
        // q_2 turns the map into a string, which becomes the request body.
        String body = gson.a(params);
        return U.create(JSON_MEDIA_TYPE, body);
    }
}
