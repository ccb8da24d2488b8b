/*
 * Applies one page of topic-moment results to the presenter's view; refresh separates a first page
 * from a load-more page. Non-empty pages are shown. An empty refresh shows the empty state, while
 * an empty load-more or an error restores pageMemo. Both outcomes stop refreshing.
 */
package app.search.moments

import com.rentedex.app.bean.Moment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.search.SearchTopicMomentsResultPresenter

class SearchTopicMomentsObserver(private val presenter: SearchTopicMomentsResultPresenter
                                 , private val refresh: Boolean) : ApiResponseObserver<List<Moment>?>() {
    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.pageMemo.restoreStatus()
        presenter.view?.stopRefreshing()
        //判断是刷新还是加载更多
        if (refresh) {
            presenter.view?.showNetworkError()
        }
    }

    override fun onResponse(moments: List<Moment>?) {
        val size = moments?.size ?: 0
        if (size > 0) {
            presenter.view?.showMoments(moments, refresh)
            presenter.view?.showContent()
        } else {
            if (refresh) {
                // The empty or null list is passed with refresh true, so showMoments clears the
                // old results before the empty state appears.
                presenter.view?.showMoments(moments, refresh)
                presenter.view?.showEmpty()
            } else {
                presenter.pageMemo.restoreStatus()
            }
        }
        presenter.view?.stopRefreshing()
    }
}
