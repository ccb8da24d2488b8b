package app.login

import com.rentedex.app.bean.ImageInfo
import f.s.a.m_2
import i.b.i.l_2

class ImageListObserver(private val presenter: RealPersonPresenter) : l_2<List<ImageInfo>>() {

    override fun onNext(t: List<ImageInfo>) {
        presenter.view?.b()
        // 列表有可能为空，判空
        val imageInfo = t.getOrNull(0)
        // Only the first image is passed on; an empty list reports nothing beyond b().
        imageInfo?.let {
            presenter.view?.onVerifyError(it.img)
        }
    }

    override fun onError(t: Throwable) {
        presenter.view?.b()
        m_2.a(t.message)
    }

    override fun onComplete() {

    }

}
