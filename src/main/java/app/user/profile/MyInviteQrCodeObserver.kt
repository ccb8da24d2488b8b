/*
 * Forwards each emitted QR bitmap to the presenter's view, if one is attached. Completion and
 * errors are ignored.
 */
package app.user.profile

import android.graphics.Bitmap

class MyInviteQrCodeObserver(val presenter: MyInviteQrCodePresenter) : io.reactivex.observers.DisposableObserver<Bitmap>() {

    override fun onNext(bitmap: Bitmap) {
        presenter.getView()?.showQrCode(bitmap)
    }

    override fun onComplete() {
    }

    override fun onError(e: Throwable) {
    }
}
