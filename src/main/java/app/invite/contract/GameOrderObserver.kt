/*
 * Feeds order lists to the order presenter's view. An empty or null list shows the empty state
 * only when showOnEmpty is set, then finishes paging. An error finishes paging, hides loading and
 * shows the message, with no onError call.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.GameOrderBean
import com.rentedex.app.invite.mvp.GameOrderPresenter

/**
 * 通用的[GameOrderBean]处理器
 */
class GameOrderObserver(private val presenter: GameOrderPresenter,
                              private val showOnEmpty: Boolean)
    : ApiResponseObserver<List<GameOrderBean>>() {
    override fun onResponse(list: List<GameOrderBean>?) {
        presenter.view?.hideLoading()
        if ((list?.size ?: 0) > 0) {
            // The size check above only passes for a non-null list, so this !! cannot throw.
            presenter.view?.showGameOrders(list!!)
        } else {
            if (showOnEmpty) {
                presenter.view?.showEmpty()
            }
            presenter.pageMemo.finishLoad()
        }
    }

    override fun onError(e: ResponseException) {
        presenter.pageMemo.finishLoad()
        presenter.view?.hideLoading()
        presenter.view?.showError(e.msg)
    }

    override fun onComplete() {}
}
