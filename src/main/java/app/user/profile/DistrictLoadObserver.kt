/*
 * Passes the district list loaded for the edit-profile screen to the presenter's view, hiding the
 * loading indicator first on success and failure alike.
 */
package app.user.profile

import com.rentedex.app.bean.District
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.EditUserInfoPresenter

class DistrictLoadObserver(private val presenter: EditUserInfoPresenter) :
    ApiResponseObserver<List<District>?>() {
    override fun onResponse(response: List<District>?) {
        presenter.view?.hideLoading()
        // A null body only hides the loader, with no message; an empty list is still passed on.
        if (response != null) {
            presenter.view?.showDistricts(response)
        }
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        app.http.showError(e)
    }
}
