/*
 * Ends the report submission. On success it hides loading, shows a submitted toast and tells the
 * view, ignoring the response body; on error it only hides loading.
 */
package app.launch

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.ReportUserPresenter
import com.hjq.toast.ToastUtils

class ReportUserResultObserver(val presenter : ReportUserPresenter) : ApiResponseObserver<com.google.gson.JsonElement>() {
    override fun onComplete() {
    }

    override fun onResponse(data: com.google.gson.JsonElement?) {
        presenter.view?.hideLoading()
        ToastUtils.show("提交成功")
        presenter.view?.onSubmitSuccess()
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
    }

}
