/*
 * Turns a one-shot Maybe result into a Long for handleCount, so a value like 3.7 arrives as 3;
 * errors and empty completion do nothing.
 */
package app.search.moments

class CountObserver : io.reactivex.observers.DisposableMaybeObserver<Any>() {
    fun handleCount(count: Long) {}
    override fun onError(e: Throwable) {}
    override fun onSuccess(value: Any) {
        handleCount((value as Number).toLong())
    }

    override fun onComplete() {}
}
