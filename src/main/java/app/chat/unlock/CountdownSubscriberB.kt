/*
 * RxJava Maybe observer that passes the one emitted Long to handleTick and disposes itself when
 * the source errors or completes empty.
 */
package app.chat.unlock

import io.reactivex.observers.DisposableMaybeObserver

class CountdownSubscriberB : DisposableMaybeObserver<Long>() {

    override fun onSuccess(aLong: Long) {
        handleTick(aLong)
    }

    open fun handleTick(aLong: Long) {

    }

    override fun onError(e: Throwable) {
        dispose()
    }

    override fun onComplete() {
        dispose()
    }
}
