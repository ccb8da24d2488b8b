/*
 * Passes a successful district lookup to the presenter's view, if a view is attached. onError is
 * empty, so a failure gives no feedback.
 */
package app.date.list

import app.common.util.DistrictCallback
import com.rentedex.app.bean.District
import com.rentedex.app.pages.main.FindPresenter

class FindDistrictCallback(private val presenter: FindPresenter) : DistrictCallback {
    override fun onSuccess(result: List<District>) {
        presenter.view?.showDistricts(result)
    }

    override fun onError(exception: Exception) {
    }
}
