/*
 * Passes the home banner list to the home recommend view and switches it to its content state. On
 * failure it shows the error, and also shows the empty state when the view reports no more data.
 */
package app.date.list

import com.rentedex.app.bean.BannerInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.HomeRecommendPresenter
import app.http.showError

class HomeBannerObserver(private val presenter: HomeRecommendPresenter): ApiResponseObserver<List<BannerInfo>>() {
    override fun onError(e: ResponseException) {
        showError(e)

        val view = presenter.view
        // Only when hasMore returns false does the empty state replace the content.
        if (view != null && !view.hasMore()) {
            presenter.view?.showEmpty()
        }
    }

    override fun onResponse(response: List<BannerInfo>?) {
        // A null list is passed on unchanged.
        presenter.view?.showBanners(response)

        presenter.view?.showContent()
    }

    override fun onComplete() {
    }
}
