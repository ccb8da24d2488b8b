/*
 * Reports a moment deletion result through the presenter's view, and each step is skipped while
 * that view is null. Success hides loading, passes the moment id to showToast and toasts a deleted
 * notice; failure hides loading and toasts the error message.
 */
package app.moments.ui

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailPresenter

class DeleteMomentObserver(
    val presenter: MomentDetailPresenter,
    val momentId: String
) : ApiResponseObserver<com.google.gson.JsonElement>() {
    override fun onResponse(t: com.google.gson.JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.showToast(momentId)
        com.hjq.toast.ToastUtils.show("动态已删除")
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        com.hjq.toast.ToastUtils.show(e.message)
    }

    override fun onComplete() {}

}
