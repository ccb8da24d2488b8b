package app.date.list

import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.pages.main.MePresenter
import f.s.a.m_2
import i.b.i.l_2

class ImageUploadSubscriber(val presenter: MePresenter) : l_2<List<ImageInfo>>() {

    override fun onNext(images: List<ImageInfo>) {
        // Only the first uploaded image is used. The view is not cleared on success.
        presenter.updateImage(images[0].img)
    }

    override fun onError(e: Throwable) {
        presenter.view?.b()
        m_2.a("上传图片失败")
    }

    override fun onComplete() {
    }

}
