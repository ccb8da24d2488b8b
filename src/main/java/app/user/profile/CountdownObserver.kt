/*
 * Maybe observer that ignores the emitted value and disposes itself on error or on completion
 * without a value.
 */
package app.user.profile

class CountdownObserver : io.reactivex.observers.DisposableMaybeObserver<Long>() {

    override fun onSuccess(t: Long) {}

    override fun onError(e: Throwable) {
        dispose()
    }

    override fun onComplete() {
        dispose()
    }

}
