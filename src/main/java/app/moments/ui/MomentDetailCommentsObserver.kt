package app.moments.ui

import com.rentedex.app.bean.MomentComment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailPresenter

class MomentDetailCommentsObserver(private val presenter: MomentDetailPresenter, private val refresh: Boolean) : ApiResponseObserver<List<MomentComment>>() {
    override fun onResponse(response: List<MomentComment>?) {
        val commentSize = response?.size ?: 0
        // A refresh is always shown, even when empty, so old items are replaced; an empty later
        // page instead rolls the page memo back.
        if (refresh || commentSize > 0) {
            presenter.view?.showComments(response, refresh)
        } else {
            presenter.pageMemo.restoreStatus()
        }
        presenter.view?.showEmpty()
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.pageMemo.restoreStatus()
        presenter.view?.showEmpty()

    }


}
