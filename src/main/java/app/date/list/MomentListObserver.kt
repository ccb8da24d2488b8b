/*
 * Passes a page of moments to the home recommend view. It uses the presenter's shared page memo to
 * undo paging when a load fails or a refresh returns nothing. In both callbacks the view's refresh
 * indicator is finished.
 */
package app.date.list

import com.rentedex.app.bean.Moment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.HomeRecommendPresenter
import app.http.showError

class MomentListObserver(private val presenter: HomeRecommendPresenter,
                         private val loadMore: Boolean): ApiResponseObserver<List<Moment>>() {

    override fun onError(e: ResponseException) {
        // 数据加载失败，重置页码
        presenter.pageMemo.reset()

        presenter.view?.finishRefresh()
        showError(e)
    }

    override fun onResponse(response: List<Moment>?) {
        val size = response?.size ?: 0
        // For example, a refresh that returns 0 items shows nothing and resets the page memo. A
        // load-more call that returns 0 items still reaches showMoments with loadMore set to true.
        if (loadMore || size > 0) { // 加载更多或者有数据则展示
            presenter.view?.showMoments(response, loadMore)
        } else {
            // 没有数据，重置页码
            presenter.pageMemo.reset()
        }
        presenter.view?.finishRefresh()
    }

    override fun onComplete() {
    }
}
