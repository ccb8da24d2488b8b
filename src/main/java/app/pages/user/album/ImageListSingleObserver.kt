/*
 * Receives the image list for a multi-image upload and passes the whole list, with type and price,
 * to presenter.uploadImages. UploadImagesObserver reports the result, and the onSubscribe handle
 * is not kept.
 */
package app.pages.user.album

import com.rentedex.app.bean.ImageInfo
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import com.rentedex.app.pages.user.album.MyAlbumPresenter

internal class ImageListSingleObserver(
    internal val presenter: MyAlbumPresenter,
    private val type: Int,
    private val price: Int
) : SingleObserver<List<ImageInfo>> {

    override fun onSubscribe(d: Disposable) {}

    override fun onSuccess(t: List<ImageInfo>) {
        presenter.uploadImages(t, type, price, UploadImagesObserver(this))
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }
}
