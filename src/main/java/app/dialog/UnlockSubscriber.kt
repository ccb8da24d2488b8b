/*
 * Handles the record insert. A row id shows loading, an empty result disposes, and an error
 * disposes and also dismisses the dialog.
 */
package app.dialog

import io.reactivex.observers.DisposableMaybeObserver

class UnlockSubscriber(private val presenter: AlbumUnlockPresenter) : DisposableMaybeObserver<Long>() {

    override fun onSuccess(id: Long) {
        presenter.view?.showLoading()
    }

    override fun onComplete() {
        dispose()
    }

    override fun onError(e: Throwable) {
        dispose()
        presenter.view?.dismissDialog()
    }

}
