package util.json

import com.google.gson.Gson

object JsonUtils {
    /**
     * The object as a JSON string.
     */
    @JvmStatic
    fun toJson(value: Any?): String = Gson().toJson(value)
}
