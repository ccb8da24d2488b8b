/*
 * Subscribes a Maybe on the io scheduler and delivers its result on the Android main thread; one
 * shared instance is cast to each caller's type.
 */
package app.rx

import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object MaybeMainTransformer : MaybeTransformer<Any, Any> {
    override fun apply(upstream: Maybe<Any>): Maybe<Any> {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
