package app.pages.user.album

import com.rentedex.app.bean.ImageInfo
import i.b.O
import i.b.c.c_2
import com.rentedex.app.pages.user.album.MyAlbumPresenter

internal class ImageListSingleObserver(
    internal val presenter: MyAlbumPresenter,
    private val type: Int,
    private val price: Int
) : O<List<ImageInfo>> {

    override fun onSubscribe(d: c_2) {}

    /**
     * The whole list goes to uploadImages, unlike ImageListObserver, which sends only the first.
     */
    override fun onSuccess(t: List<ImageInfo>) {
        presenter.uploadImages(t, type, price, UploadImagesObserver(this))
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }
}
