/*
 * Handles a list of game orders for the game-list presenter. A non-empty list goes to
 * showGameOrders. An empty or null list optionally shows the empty state and finishes paging. An
 * error finishes paging, hides loading, shows the message and calls the view's onError.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.GameOrderBean
import com.rentedex.app.invite.mvp.GameListPresenter

/**
 * 通用的[GameOrderBean]处理器
 */
class GameListOrderObserver(private val presenter: GameListPresenter,
                                  private val showOnEmpty: Boolean)
    : ApiResponseObserver<List<GameOrderBean>>() {
    override fun onResponse(list: List<GameOrderBean>?) {
        presenter.view?.hideLoading()
        if ((list?.size ?: 0) > 0) {
            // The !! cannot throw here, because the size check only passes for a non-null list.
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
        presenter.view?.onError()
    }

    override fun onComplete() {}

}
