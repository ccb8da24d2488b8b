/*
 * Reusable transformer that moves subscription and disposal of a String stream onto the io
 * scheduler and delivers items on the Android main thread.
 */
package app.http

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * 全局线程转换: RetrofitClient 中复用
 */
internal object SchedulersTransformer : ObservableTransformer<String, String>
{
    override fun apply(upstream: Observable<String>): ObservableSource<String> {
        return upstream.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()
        ).observeOn(AndroidSchedulers.mainThread())
    }
}
