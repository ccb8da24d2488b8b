/*
 * Receives the uploaded feedback images. On success it joins them into one URL string and passes
 * it, with the stored type and content, to sendFeedbackRequest. An upload error only shows a
 * toast, so no feedback request is sent.
 */
package app.pages.settings.ui

import app.util.ToastUtil2
import app.common.util.ImageListParser
import io.reactivex.observers.DisposableObserver
import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.pages.settings.FeedbackPresenter

class FeedbackImageUploadSubscriber(private val presenter: FeedbackPresenter
                                    , private val type: Int
                                    , private val content: String?) : DisposableObserver<List<ImageInfo>>() {

    override fun onNext(t: List<ImageInfo>) {
        presenter.view?.hideLoading()
        val imgUrl = ImageListParser.toUrlString(t)
        presenter.sendFeedbackRequest(type, imgUrl, content)
    }

    override fun onError(e: Throwable) {
        presenter.view?.hideLoading()
        ToastUtil2.show("上传图片失败")
    }

    override fun onComplete() {
    }

}
