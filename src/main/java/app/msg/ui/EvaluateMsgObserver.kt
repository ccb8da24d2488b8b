/*
 * Handles the evaluation-message request result by updating the presenter's page memo and its
 * view. Every view call goes through presenter.view with safe calls, so nothing is shown if no
 * view is bound.
 */
package app.msg.ui

import com.rentedex.app.bean.msg.EvaluateMsg
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.msg.EvaluateMsgPresenter

class EvaluateMsgObserver(private val presenter: EvaluateMsgPresenter, private val isLoadMore: Boolean) : ApiResponseObserver<List<EvaluateMsg>>() {

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.pageMemo.restoreStatus()
        presenter.view?.showError(e.msg)
    }

    override fun onResponse(response: List<EvaluateMsg>?) {
        // A null response counts as size 0.
        val size=response?.size?:0
        // Only a request with isLoadMore false that returns no items skips the view and calls
        // restoreStatus. Any isLoadMore true result, even an empty or null one, is passed to
        // showMsgs.
        if(!isLoadMore&&size<=0){
            presenter.pageMemo.restoreStatus()
        }else{
            presenter.view?.showMsgs(response,isLoadMore)
        }
        // Loading is hidden and content shown after both branches.
        presenter.view?.hideLoading()
        presenter.view?.showContent()
    }

}
