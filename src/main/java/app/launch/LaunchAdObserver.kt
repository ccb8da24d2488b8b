/*
 * Delivers the launch ad request result to the launch presenter's view. A response shows the ad,
 * and an error shows the load-error state.
 */
package app.launch

import com.rentedex.app.bean.GdBean
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.LaunchPresenter

class LaunchAdObserver(val presenter: LaunchPresenter) : ApiResponseObserver<GdBean>() {
    override fun onComplete() {

    }

    override fun onResponse(bean: GdBean?) {
        // Nothing is shown when the presenter currently has no view.
        presenter.view?.let {
            if (bean == null) throw NullPointerException()
            it.showAd(bean)
        }
    }

    override fun onError(e: ResponseException) {
        presenter?.view?.showLoadError()
    }
}
