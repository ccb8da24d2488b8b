/*
 * Turns each ApiResponse envelope from an RxJava stream into either a success callback or one
 * ResponseException callback for subclasses. onNext reads the business code: 0 passes the data to
 * onResponse, while known codes and all others become typed exceptions that are thrown and caught
 * locally. Those exceptions then take the same route as transport errors through
 * onError(Throwable). That method uses the exception type to choose between logging out, showing a
 * toast, or normalising the error through ExceptionHandler before handing it on. The constructor
 * flags gate toasts: toastErr gates every toast, and toastExtra also gates those for generic codes
 * and unmapped errors.
 */
package com.rentedex.app.http.api

import android.content.pm.PackageManager
import com.rentedex.app.MyApp
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.http.exception.ServerException
import com.rentedex.app.http.exception.ShowToastException
import com.rentedex.app.http.exception.TokenExpiredException
import app.common.util.NetworkUtil
import app.launch.Navigator
import app.util.ToastUtil2
import io.reactivex.observers.DisposableObserver

abstract class ApiResponseObserver<T> constructor(private val toastErr: Boolean = true, private val toastExtra: Boolean = false) : DisposableObserver<ApiResponse<T>>() {

    /**
     * Last envelope received, stored before dispatch so onResponse and onError implementations can
     * read the full response; null until the first onNext.
     */
    var response: ApiResponse<T>? = null
        private set


    private fun toastError(e: Throwable) {
        // Shows nothing when toastErr is off or the message is null or empty, so toastExtra alone
        // never produces a toast.
        if (toastErr && null != e.message && e.message!!.isNotEmpty()) {
            ToastUtil2.show(e.message)
        }
    }

    override fun onNext(response: ApiResponse<T>) {
        this.response = response
        val code = response.getCode()
        // Throwing inside the try sends business failures, and any exception thrown from
        // onResponse itself, through onError(Throwable).
        try {
            when (code) {
                0 -> onResponse(response.getData())
                2001 -> throw TokenExpiredException(code, response.getMessage())
                5001 -> throw ServerException(code, response.getMessage())
                2099 -> throw ShowToastException(code, response.getMessage())

                // --------------------------------------------------------<<< 一些通用错误码 >>>----------------------------------------------
                2222 -> {
                    // Closes the current top activity, if one is still referenced, before the
                    // toast exception is raised.
                    MyApp.getAppInstance().getTopActivity()?.let {
                        if (it.get() != null) {
                            it.get()?.finish()
                        }
                    }
                    throw ShowToastException(code, response.getMessage())
                }
                2301 -> {
                    throw ShowToastException(code, response.getMessage())
                }
                else -> {
                    // Any other nonzero code, for example 4000, becomes a plain ResponseException,
                    // which is toasted only when both toastErr and toastExtra are true.
                    throw ResponseException(code, response.getMessage())
                }
            }
        } catch (e: Exception) {
            onError(e)
        }
    }

    override fun onError(e: Throwable) {
        // When offline, every error, whatever its type, is replaced by a NETWORK_ERROR exception
        // and no toast is shown.
        if (NetworkUtil.isNetworkAvailable(MyApp.getAppInstance())) {
            when (e) {
                is TokenExpiredException -> {
                    onLoginExpired()
                    onError(e)
                }
                is ShowToastException -> {
                    toastError(e)
                    onError(e)
                }
                is ServerException -> {
                    if (toastErr) //业务错误弹toast,一般都是的
                        toastError(e)
                    onError(e)
                }

                is ResponseException -> {
                    if (toastExtra) //某些通用错误码弹toast
                        toastError(e)
                    onError(e)
                }
                else -> {
                    // Transport and parsing errors are converted to a ResponseException, but the
                    // toast uses the original throwable's message.
                    val exception = ExceptionHandler.handleException(e)
                    if (toastExtra) {
                        toastError(e)
                    }
                    onError(exception)
                }
            }
        } else {
            onError(ResponseException(ExceptionHandler.ERROR.NETWORK_ERROR, "无网络，请连接网络"))
        }
    }


    @Throws(PackageManager.NameNotFoundException::class)
    abstract fun onResponse(data: T?)

    abstract fun onError(e: ResponseException)

    /**
     * 登录过期
     */
    open fun onLoginExpired() {
        Navigator.logout()
    }
}
