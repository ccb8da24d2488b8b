/*
 * Turns the moment detail request into view updates. A non-null moment is shown, while a null body
 * or any error shows the network error view. Every call is skipped when the presenter has no view.
 */
package app.moments.ui

import com.rentedex.app.bean.Moment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailPresenter

class LoadMomentObserver(val presenter: MomentDetailPresenter) :
    ApiResponseObserver<Moment>() {
    override fun onResponse(moment: Moment?) {
        if (moment != null) {
            presenter.view?.showMoment(moment)
        } else {
            presenter.view?.showNetworkErrorView()
        }
    }

    override fun onError(e: ResponseException) {
        presenter.view?.showNetworkErrorView()
    }

    override fun onComplete() {}

}
