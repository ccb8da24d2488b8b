/*
 * Passes the first uploaded image's img to the presenter's updateImage. An upload error instead
 * hides the loading view and shows a toast. Only the first entry of the list is read.
 */
package app.date.list

import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.pages.main.MePresenter
import com.hjq.toast.ToastUtils
import io.reactivex.observers.DisposableObserver

class ImageUploadSubscriber(val presenter: MePresenter) : DisposableObserver<List<ImageInfo>>() {

    override fun onNext(images: List<ImageInfo>) {
        presenter.updateImage(images[0].img)
    }

    override fun onError(e: Throwable) {
        presenter.view?.hideLoading()
        ToastUtils.show("上传图片失败")
    }

    override fun onComplete() {
    }

}
