/*
 * Handles a reception list for the game-list presenter. Loading is hidden first, and a non-empty
 * list goes to showReceptions. A null or empty list shows the empty state only when showOnEmpty is
 * set, then finishes paging.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.mvp.GameListPresenter

/**
 * 通用的[CommonReception]处理器
 */
class GameListReceptionObserver(private val presenter: GameListPresenter,
                                  private val showOnEmpty: Boolean)
    : ApiResponseObserver<List<CommonReception>>() {
    override fun onResponse(list: List<CommonReception>?) {
        presenter.view?.hideLoading()
        if ((list?.size ?: 0) > 0) {
            list?.run {
                presenter.view?.showReceptions(this)
            }
        } else {
            if (showOnEmpty) {
                presenter.view?.showEmpty()
            }
            presenter.pageMemo.finishLoad()
        }
    }

    /**
     * On error the order is finishLoad, hideLoading, showError, then the view's onError.
     * finishLoad does not depend on a view being attached.
     */
    override fun onError(e: ResponseException) {
        presenter.pageMemo.finishLoad()
        presenter.view?.hideLoading()
        presenter.view?.showError(e.msg)
        presenter.view?.onError()
    }

    override fun onComplete() {}
}
