/*
 * Builds JSON request bodies from maps, JSONObjects or any Gson-serialisable value, and subscribes
 * Rx streams so that upstream work and disposal run on the io scheduler while results arrive on
 * the Android main thread. submitRequest also hands the observer to RequestManager under a
 * caller-chosen tag, while autoDisposeSubscribe ties disposal to an AutoDispose scope instead. The
 * top-level functions at the end forward to these extensions under separate JVM names.
 */
package app.http

import com.google.gson.Gson
import com.rentedex.app.http.api.DisposableObserver
import com.rentedex.app.http.exception.ResponseException
import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ScopeProvider
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject

/**
 * Goes through org.json, so the map {"id":"7"} becomes the body {"id":"7"}, sent as UTF-8 JSON.
 */
fun Map<String,String>.toJsonBody():RequestBody{
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),JSONObject(this).toString())
}
fun JSONObject.toJsonBody():RequestBody{
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),this.toString())
}
/**
 * Used only when neither more specific overload applies, and a new Gson is created on each call.
 */
fun Any.toJsonBody():RequestBody{
    return RequestBody.create(MediaType.parse("application/json; charset=utf-8"),Gson().toJson(this))
}
/**
 * 提交单次请求接口,默认请求结果执行于主线程
 */
fun <T> Single<T>.submitRequest(tag: Any, observer: io.reactivex.observers.DisposableSingleObserver<T>) {
    // Subscribes before registering, so the request is already under way when RequestManager
    // receives the observer.
    this.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    RequestManager.getInstance().add(tag, observer)
}
/**
 * 提交多次请求接口,默认请求结果执行于主线程
 */
fun <T> Observable<T>.submitRequest(tag: Any, observer: io.reactivex.observers.DisposableObserver<T>) {
    this.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    RequestManager.getInstance().add(tag, observer)
}
/**
 * 提交多次请求接口,默认请求结果执行于主线程
 */
fun <T> Observable<T>.submitRequest(tag: Any, observer: DisposableObserver<T>) {
    this.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer)
    RequestManager.getInstance().add(tag, observer)
}
/**
 * 绑定Activity生命周期
 */
fun <T> Observable<T>.autoDisposeSubscribe(scopeProvider: ScopeProvider, observer: Observer<T>){
    // Disposal comes from the AutoDispose scope, so nothing is registered with RequestManager
    // here.
    this.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe(observer)
}
/**
 * 绑定Activity生命周期
 */
fun <T> Single<T>.autoDisposeSubscribe(scopeProvider: ScopeProvider, observer: SingleObserver<T>){
    this.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe(observer)
}
/**
 * 绑定Activity生命周期
 */
fun <T> io.reactivex.Maybe<T>.autoDisposeSubscribe(scopeProvider: com.uber.autodispose.ScopeProvider, observer: io.reactivex.MaybeObserver<T>){
    this.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .`as`(AutoDispose.autoDisposable(scopeProvider))
        .subscribe(observer)
}
/** API错误显示 */
fun showError(error: ResponseException?) {
    // A null error shows nothing; otherwise its msg is shown as a toast.
    error?.let {
        com.hjq.toast.ToastUtils.show(it.msg)
    }
}

/**
 * The JvmName is required because this function and the matching extension above would otherwise
 * compile to the same JVM signature and clash; the same holds for the three functions below.
 */
@JvmName("submitObservable")
fun <T> submitRequest(observable: Observable<T>, tag: Any, observer: io.reactivex.observers.DisposableObserver<T>) =
    observable.submitRequest(tag, observer)

@JvmName("submitSingle")
fun <T> submitRequest(single: Single<T>, tag: Any, observer: io.reactivex.observers.DisposableSingleObserver<T>) =
    single.submitRequest(tag, observer)

@JvmName("autoDisposeObservable")
fun <T> autoDisposeSubscribe(observable: Observable<T>, scopeProvider: ScopeProvider, observer: Observer<T>) =
    observable.autoDisposeSubscribe(scopeProvider, observer)

@JvmName("autoDisposeSingle")
fun <T> autoDisposeSubscribe(single: Single<T>, scopeProvider: ScopeProvider, observer: SingleObserver<T>) =
    single.autoDisposeSubscribe(scopeProvider, observer)

/**
 * Lets callers write error.showError() even when error is null.
 */
@JvmName("showErrorOf")
fun ResponseException?.showError() = showError(this)
