package app.pages.user.album

import com.rentedex.app.bean.ImageInfo
import f.s.a.m_2
import i.b.i.l_2

internal class ImageListObserver(
    internal val presenter: MyAlbumPresenter,
    private val type: Int,
    private val price: Int
) : l_2<List<ImageInfo>>() {

    override fun onNext(t: List<ImageInfo>) {
        // Only the first image is uploaded; an empty list throws IndexOutOfBoundsException here.
        presenter.uploadImageUrl(t[0].img, type, price, UploadImageObserver(this))
    }

    override fun onError(e: Throwable) {
        presenter.view?.hideLoading()
        m_2.a("上传图片失败")
    }

    override fun onComplete() {}
}
