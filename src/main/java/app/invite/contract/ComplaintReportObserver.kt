package app.invite.contract

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import f.o.b.w

/**
 * Pairs with ComplaintReportSubmitter. Success goes to onReportSubmitted, which keeps it apart
 * from complaint results on the shared view.
 */
class ComplaintReportObserver(private val submitter: ComplaintReportSubmitter): ApiResponseObserver<w>() {
    override fun onError(e: ResponseException) {
        submitter.presenter.view?.hideProgress()
        showError(e)
    }

    override fun onResponse(data: w?) {
        //隐藏等待View
        submitter.presenter.view?.hideProgress()
        //通知举报提交成功
        submitter.presenter.view?.onReportSubmitted()
    }
}
