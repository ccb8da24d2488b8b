/*
 * Checks how ExceptionHandler.handleException turns a throwable into a code and a message, for
 * HTTP errors, server business errors, JSON parse failures, refused connections, timeouts and any
 * other throwable.
 */
package com.rentedex.app.http.api

import com.google.gson.JsonParseException
import com.rentedex.app.http.exception.ServerException
import okhttp3.MediaType
import okhttp3.ResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response
import java.net.ConnectException
import java.net.SocketTimeoutException

class ExceptionHandlerTest {

    /**
     * A retrofit HttpException carrying the status and an empty plain-text body, as a failed
     * call's response would.
     */
    private fun httpError(status: Int) =
        HttpException(Response.error<Any>(status, ResponseBody.create(MediaType.parse("text/plain"), "")))

    @Test
    fun httpStatusesMapToNetworkOrRequestFailure() {
        val gateway = ExceptionHandler.handleException(httpError(502))
        assertEquals(ExceptionHandler.ERROR.HTTP_ERROR, gateway.code)
        assertEquals("网络错误", gateway.msg)
        // 502 and 400 get different messages.
        assertEquals("请求失败", ExceptionHandler.handleException(httpError(400)).msg)
    }

    @Test
    fun serverErrorKeepsItsBusinessCodeAndMessage() {
        // A ServerException's own code and message pass through unchanged.
        val ex = ExceptionHandler.handleException(ServerException(5001, "服务器繁忙"))
        assertEquals(5001, ex.code)
        assertEquals("服务器繁忙", ex.msg)
    }

    @Test
    fun localFailuresGetTheirOwnCodes() {
        assertEquals(ExceptionHandler.ERROR.PARSE_ERROR, ExceptionHandler.handleException(JsonParseException("x")).code)
        assertEquals(ExceptionHandler.ERROR.NETWORK_ERROR, ExceptionHandler.handleException(ConnectException()).code)
        assertEquals(ExceptionHandler.ERROR.TIMEOUT_ERROR, ExceptionHandler.handleException(SocketTimeoutException()).code)
        val unknown = ExceptionHandler.handleException(IllegalStateException("boom"))
        assertEquals(ExceptionHandler.ERROR.UNKNOWN, unknown.code)
        // The unknown case appends the throwable's toString, so the class name and its message
        // both show.
        assertEquals("未知错误 java.lang.IllegalStateException: boom", unknown.msg)
    }
}
