/*
 * Helpers for the HTTP layer: three ways to turn data into a JSON request body, a helper that runs
 * an Observable on the IO scheduler and delivers results on the main thread while registering its
 * observer under a tag, and a null-safe toast for ResponseException.
 */
package com.rentedex.app.http

import com.google.gson.Gson
import com.hjq.toast.ToastUtils
import com.rentedex.app.http.exception.ResponseException

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import okhttp3.MediaType
import okhttp3.RequestBody

import org.json.JSONObject

fun Map<String, String>.toJsonBody(): RequestBody {
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), JSONObject(this).toString())
}

fun JSONObject.toJsonBody(): RequestBody {
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), this.toString())
}

/**
 * Kotlin picks the more specific receivers first, so this overload serves any other type, and it
 * builds a new Gson on every call.
 */
fun Any.toJsonBody(): RequestBody {
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(this))
}

/**
 * 订阅请求
 */
fun <T> Observable<T>.submitRequest(tag: Any, observer: DisposableObserver<T>) {
    this.subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(observer)
    // The observer is added under tag only after subscribe has already started the request.
    RxTaskManager.get().add(tag, observer)
}

fun ResponseException?.toast() {
    if (this != null) {
        // A null receiver shows nothing.
        ToastUtils.show(msg)
    }
}
