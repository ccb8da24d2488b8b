/*
 * Reports the server reply to a single-image upload. Success hides loading, shows a toast and
 * tells the view through onImagesUploaded; failure hides loading and shows an error toast.
 */
package app.pages.user.album

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils

internal class UploadImageObserver(
    private val owner: ImageListObserver
) : ApiResponseObserver<JsonElement>() {

    /**
     * The reply body is not read, so any response counts as success.
     */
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
