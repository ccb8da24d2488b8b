/*
 * Receives the insert result and tells the presenter's current view whether the unlock succeeded.
 * Nothing is reported once the view is gone.
 */
package app.dialog

import io.reactivex.observers.DisposableMaybeObserver

class UnlockChatSubscriber(private val presenter: UnlockChatPresenter) : DisposableMaybeObserver<Any>() {
    override fun onSuccess(t: Any) {
        // The emitted value must be a Number; its long value is passed to notifySuccess.
        val id = (t as Number).toLong()
        notifySuccess(id)
    }

    fun notifySuccess(id: Long) {
        val view = presenter.getView()
        view?.onUnlockSuccess()
    }

    override fun onError(e: Throwable) {
        dispose()
        val view = presenter.getView()
        view?.onUnlockFailed()
    }

    override fun onComplete() {
        dispose()
    }
}
