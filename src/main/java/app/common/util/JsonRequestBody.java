package app.common.util;

import f.o.b.q_2;
import f.o.b.r_2;
import o.I;
import o.U;

public class JsonRequestBody {

    /**
     * 将json字符串转换成请求体
     */
    public static final U createJsonBody(String json) {
        I mediaType = I.b("application/json; charset=utf-8");
        return U.create(mediaType, json);
    }

    /**
     * Same media type string as createJsonBody; only the way the json text is produced differs.
     */
    public static final U toJsonBody(Object obj) {
        r_2 builder=new r_2();
        builder.j();
        q_2 g = builder.a();
        String json = g.a(obj);
        I mediaType = I.b("application/json; charset=utf-8");
        return U.create(mediaType, json);
    }
}
