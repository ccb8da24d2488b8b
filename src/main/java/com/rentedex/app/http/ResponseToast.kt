package com.rentedex.app.http

import com.hjq.toast.ToastUtils
import com.rentedex.app.http.exception.ResponseException

/**
 * Shows the error's message as a toast; a null error shows nothing.
 */
fun ResponseException?.toast() {
    if (this != null) {
        ToastUtils.show(msg)
    }
}

@JvmName("toastOf")
fun toast(e: ResponseException?) = e.toast()
