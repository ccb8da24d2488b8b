/*
 * A Maybe observer that converts a numeric success value to Long and passes it to onValue. Errors
 * and empty completion are ignored.
 */
package app.date.list

class LongValueObserver : io.reactivex.observers.DisposableMaybeObserver<Any>() {
    override fun onSuccess(t: Any) {
        // A success value that is not a Number throws ClassCastException here.
        onValue((t as Number).toLong())
    }

    open fun onValue(value: Long) {

    }

    override fun onError(e: Throwable) {

    }

    override fun onComplete() {

    }
}
