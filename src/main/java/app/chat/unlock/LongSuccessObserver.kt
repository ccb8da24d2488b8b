/*
 * A Maybe observer that casts a successful value to Number and forwards it as a Long to
 * onLongSuccess, disposing itself on error or completion.
 */
package app.chat.unlock

import io.reactivex.observers.DisposableMaybeObserver

class LongSuccessObserver: DisposableMaybeObserver<Any>() {
    override fun onSuccess(value: Any) {
        onLongSuccess((value as Number).toLong())
    }
    
    fun onLongSuccess(value: Long) {}
    override fun onError(e: Throwable) {
        dispose()
    }
    override fun onComplete() {
        dispose()
    }
}
