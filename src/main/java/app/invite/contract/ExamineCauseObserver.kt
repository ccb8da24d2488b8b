/*
 * Delivers the comment cause loaded by ExaminePresenter to its view. Both paths hide loading
 * first; errors show e.msg and call onError.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.CauseBean
import com.rentedex.app.invite.mvp.ExaminePresenter

class ExamineCauseObserver(private val presenter: ExaminePresenter) : ApiResponseObserver<CauseBean>() {
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.view?.showError(e.msg)
        presenter.view?.onError()
    }

    override fun onResponse(data: CauseBean?) {
        //隐藏等待View
        presenter.view?.hideLoading()
        //显示原因
        presenter.view?.showCause(data!!)
    }

    override fun onComplete() {}
}
