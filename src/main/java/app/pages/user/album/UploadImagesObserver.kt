/*
 * Reports a batch upload, reached through ImageListSingleObserver, in the same way as the
 * single-image observer. The reply content is ignored, and any response is treated as success.
 */
package app.pages.user.album

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils

internal class UploadImagesObserver(
    private val owner: ImageListSingleObserver
) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(result: JsonElement?) {
        owner.presenter.view?.hideLoading()
        ToastUtils.show("上传图片成功")
        owner.presenter.view?.onImagesUploaded()
    }

    override fun onError(e: ResponseException) {
        owner.presenter.view?.hideLoading()
        ToastUtils.show("上传图片失败")
    }

    override fun onComplete() {}
}
