/*
 * Handles the backComment reply for ComplaintSubmitter. After hiding progress, it calls
 * onComplaintSubmitted on success or showError on failure, and each view call is skipped when the
 * view is null.
 */
package app.invite.contract

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement

class ComplaintSubmitObserver(private val submitter: ComplaintSubmitter): ApiResponseObserver<JsonElement>() {
    override fun onError(e: ResponseException) {
        submitter.presenter.view?.hideProgress()
        showError(e)
    }

    override fun onResponse(data: JsonElement?) {
        //隐藏等待View
        submitter.presenter.view?.hideProgress()
        //通知投诉提交成功
        submitter.presenter.view?.onComplaintSubmitted()
    }

    override fun onComplete() {}
}
