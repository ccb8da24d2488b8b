/*
 * Forwards the result of loading the district list to the post-date view; both outcomes hide the
 * loading indicator, but only success passes the districts on.
 */
package app.date.comment

import app.common.util.DistrictCallback
import com.rentedex.app.bean.District
import com.rentedex.app.pages.date.PostDatePresenter

/**
 * 获取城市信息的回调
 */
class DistrictLoadCallback(private val presenter: PostDatePresenter) : DistrictCallback {

    override fun onSuccess(data: List<District>) {
        presenter.view?.showDistricts(data)
        presenter.view?.hideLoading()
    }

    override fun onError(e: Exception) {
        presenter.view?.hideLoading()
    }
}
