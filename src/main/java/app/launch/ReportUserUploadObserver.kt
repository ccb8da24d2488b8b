/*
 * Waits for the report images to upload, then sends the report with the resulting image info. An
 * upload failure hides loading and shows a toast.
 */
package app.launch

import com.rentedex.app.bean.ImageInfo
import com.rentedex.app.pages.ReportUserPresenter
import com.hjq.toast.ToastUtils

class ReportUserUploadObserver(val presenter : ReportUserPresenter, val content : String, val type: Int, val desc : String?) : io.reactivex.observers.DisposableObserver<List<ImageInfo>>() {

    override fun onComplete() {

    }

    override fun onNext(t: List<ImageInfo>) {
        presenter.reportEx(content, type, t, desc)
    }

    override fun onError(t: Throwable) {
        presenter.view?.hideLoading()
        ToastUtils.show("上传图片失败")
    }
}
