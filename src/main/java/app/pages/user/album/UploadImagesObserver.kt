package app.pages.user.album

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import f.o.b.w
import f.s.a.m_2

internal class UploadImagesObserver(
    private val owner: ImageListSingleObserver
) : ApiResponseObserver<w>() {

    /**
     * Same handling as UploadImageObserver, but this one finishes the whole-list upload started by
     * ImageListSingleObserver.
     */
    override fun onResponse(result: w?) {
        owner.presenter.view?.hideLoading()
        m_2.a("上传图片成功")
        owner.presenter.view?.onImagesUploaded()
    }

    override fun onError(e: ResponseException) {
        owner.presenter.view?.hideLoading()
        m_2.a("上传图片失败")
    }

    override fun onComplete() {}
}
