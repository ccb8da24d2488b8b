package app.chat.unlock

/**
 * This is a simple subscriber on long
 */
open class CountObserver : io.reactivex.observers.DisposableMaybeObserver<Long>() {
    override fun onError(e: Throwable) {
        dispose()
    }

    override fun onComplete() {
        dispose()
    }

    /**
     * onCount receives only success values; errors and completion just dispose.
     */
    override fun onSuccess(t: Long) {
        onCount(t)
    }

    open fun onCount(count: Long) {

    }
}
