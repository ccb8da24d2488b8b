/*
 * Handles the reportAppointment reply for ComplaintReportSubmitter, reaching the view through its
 * presenter. Progress is hidden first; success then calls onReportSubmitted, and failure goes to
 * showError.
 */
package app.invite.contract

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement

class ComplaintReportObserver(private val submitter: ComplaintReportSubmitter): ApiResponseObserver<JsonElement>() {
    override fun onError(e: ResponseException) {
        submitter.presenter.view?.hideProgress()
        showError(e)
    }

    override fun onResponse(data: JsonElement?) {
        //隐藏等待View
        submitter.presenter.view?.hideProgress()
        //通知举报提交成功
        submitter.presenter.view?.onReportSubmitted()
    }

    override fun onComplete() {}
}
