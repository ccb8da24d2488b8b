/*
 * Receives the district list result for the basic-info presenter. It hides the loading indicator
 * on both success and error, and opens the city picker with the districts when the response body
 * is non-null.
 */
package app.user.profile

import com.rentedex.app.bean.District
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.SetBasicInfoPresenter

class DistrictListObserver(private val presenter: SetBasicInfoPresenter) : ApiResponseObserver<List<District>>() {

    override fun onError(exception: ResponseException) {
        presenter.view?.hideLoading()
    }

    override fun onResponse(districts: List<District>?) {
        presenter.view?.hideLoading()

        // A null body opens no picker, but an empty list is still passed on.
        districts?.let {
            presenter.view?.showCityPicker(it.toMutableList())
        }
    }

    override fun onComplete() {
    }
}
