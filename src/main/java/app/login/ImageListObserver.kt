/*
 * Handles the image list returned for real-person verification. Loading is hidden on both paths.
 * On success, the first image's img goes to the view's onVerifyError; on error, the message is
 * shown as a toast.
 */
package app.login


import com.rentedex.app.pages.login.RealPersonPresenter
import com.rentedex.app.bean.ImageInfo
import com.hjq.toast.ToastUtils
import io.reactivex.observers.DisposableObserver

class ImageListObserver(private val presenter: RealPersonPresenter) : DisposableObserver<List<ImageInfo>>() {

    override fun onNext(t: List<ImageInfo>) {
        presenter.view?.hideLoading()
        // 列表有可能为空，判空
        val imageInfo = t.getOrNull(0)
        imageInfo?.let {
            presenter.view?.onVerifyError(it.img)
        }
    }

    override fun onError(t: Throwable) {
        presenter.view?.hideLoading()
        ToastUtils.show(t.message)
    }

    override fun onComplete() {

    }

}
