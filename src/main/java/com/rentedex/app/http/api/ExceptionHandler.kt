/*
 * Maps any throwable raised during a request to a ResponseException that carries a numeric code
 * and a user-facing message. handleException is the single entry point: it checks the throwable's
 * type in order and picks a code from the ERROR object. For server errors, it keeps the server's
 * own code instead. The HTTP status constants in the companion only decide which message an
 * HttpException gets, not its code.
 */
package com.rentedex.app.http.api

import android.net.ParseException
import com.google.gson.JsonParseException
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.http.exception.ServerException
import java.net.ConnectException
import java.net.SocketTimeoutException
import javax.net.ssl.SSLHandshakeException
import org.json.JSONException
import retrofit2.HttpException

/**
 * exception处理
 *
 */

class ExceptionHandler {
    /**
     * 自定义的错误码
     */
    object ERROR {
        /**
         * 未知错误
         */
        const val UNKNOWN = 1000
        /**
         * 解析错误
         */
        const val PARSE_ERROR = 1001
        /**
         * 网络错误
         */
        const val NETWORK_ERROR = 1002
        /**
         * 协议错误
         */
        const val HTTP_ERROR = 1003
        /**
         * 证书出错
         */
        const val SSL_ERROR = 1005
        /**
         * 连接超时
         */
        const val TIMEOUT_ERROR = 1006
        /**
         * 约定异常
         */
        const val TOKEN_ERROR = 403
    }

    /**
     * HTTP status values compared against HttpException.code(); FORBIDDEN shares the value 403
     * with ERROR.TOKEN_ERROR.
     */
    companion object {
        //对应HTTP的状态码
        const val UNAUTHORIZED = 401
        const val FORBIDDEN = 403
        const val NOT_FOUND = 404
        const val REQUEST_TIMEOUT = 408
        const val INTERNAL_SERVER_ERROR = 500
        const val BAD_GATEWAY = 502
        const val SERVICE_UNAVAILABLE = 503
        const val GATEWAY_TIMEOUT = 504

        internal fun handleException(throwable: Throwable): ResponseException {
            when (throwable) {
                is HttpException -> {
                    // Every HTTP failure gets code HTTP_ERROR and the status only picks the text,
                    // so 404 gives "network error" while 418 gives "request failed".
                    val ex = ResponseException(throwable, ERROR.HTTP_ERROR)
                    when (throwable.code()) {
                        UNAUTHORIZED, FORBIDDEN, NOT_FOUND,
                        REQUEST_TIMEOUT, GATEWAY_TIMEOUT,
                        INTERNAL_SERVER_ERROR, BAD_GATEWAY,
                        SERVICE_UNAVAILABLE -> ex.msg = "网络错误"  //均视为网络错误
                        else -> ex.msg = "请求失败"
                    }
                    return ex
                }
                is ServerException -> {
                    // Keeps the server's own business code and message rather than assigning a
                    // local code.
                    val ex = ResponseException(throwable, throwable.code)
                    ex.msg = throwable.message
                    return ex
                }
                is JsonParseException,
                is JSONException,
                is ParseException -> {
                    // Gson, org.json and android.net parse failures all share PARSE_ERROR and the
                    // same "parse error" text.
                    val ex = ResponseException(throwable, ERROR.PARSE_ERROR)
                    ex.msg = "解析错误"
                    return ex
                }
                is ConnectException -> {
                    // A failed connection is reported like the offline case in
                    // ApiResponseObserver, with NETWORK_ERROR and the same "no network" text.
                    val ex = ResponseException(throwable, ERROR.NETWORK_ERROR)
                    ex.msg = "无网络，请连接网络"
                    return ex
                }
                is SSLHandshakeException -> {
                    val ex = ResponseException(throwable, ERROR.SSL_ERROR)
                    ex.msg = "证书验证失败"
                    return ex
                }

                is SocketTimeoutException -> {
                    val ex = ResponseException(throwable, ERROR.TIMEOUT_ERROR)
                    ex.msg = "网络错误，请稍后重试"
                    return ex
                }
                else -> {
                    // Anything unmatched gets UNKNOWN, and the throwable's toString is appended to
                    // the message, so the exception class and detail appear in the text.
                    val ex = ResponseException(throwable, ERROR.UNKNOWN)
                    ex.msg = "未知错误 " + throwable.toString()
                    return ex
                }
            }
        }
    }
}
