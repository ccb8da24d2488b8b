/*
 * Lets each RxJava stream type subscribe on io and observe on the main thread, by casting one
 * shared Any transformer to the caller's element type. The unchecked cast holds because the
 * transformers only switch schedulers and never touch the items. observeMain, observeMainFlowable
 * and observeMainMaybe apply them through compose.
 */
package app.rx

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Maybe
import io.reactivex.MaybeTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer

fun <T> observableToMain(): ObservableTransformer<T, T> {
    return ObservableMainTransformer as ObservableTransformer<T, T>
}

fun <T : Any?> Observable<T>.observeMain(): Observable<T> {
    return compose(observableToMain())
}

fun <T> flowableToMain(): FlowableTransformer<T, T> {
    return FlowableMainTransformer as FlowableTransformer<T, T>
}

fun <T : Any?> Flowable<T>.observeMainFlowable(): Flowable<T> {
    return compose(flowableToMain())
}

fun <T> maybeToMain(): MaybeTransformer<T, T> {
    return MaybeMainTransformer as MaybeTransformer<T, T>;
}

fun <T : Any?> Maybe<T>.observeMainMaybe(): Maybe<T> {
    return compose(maybeToMain())
}
