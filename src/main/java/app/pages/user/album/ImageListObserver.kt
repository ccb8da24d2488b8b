/*
 * Receives the image list for a single upload and passes the first image's url, with the chosen
 * type and price, to the presenter. UploadImageObserver then reports the outcome.
 */
package app.pages.user.album

import com.rentedex.app.bean.ImageInfo
import com.hjq.toast.ToastUtils
import io.reactivex.observers.DisposableObserver
import com.rentedex.app.pages.user.album.MyAlbumPresenter

internal class ImageListObserver(
    internal val presenter: MyAlbumPresenter,
    private val type: Int,
    private val price: Int
) : DisposableObserver<List<ImageInfo>>() {

    override fun onNext(t: List<ImageInfo>) {
        // The list must not be empty: only t[0] is sent, and indexing an empty list would throw
        // here.
        presenter.uploadImageUrl(t[0].img, type, price, UploadImageObserver(this))
    }

    override fun onError(e: Throwable) {
        presenter.view?.hideLoading()
        ToastUtils.show("上传图片失败")
    }

    override fun onComplete() {}
}
