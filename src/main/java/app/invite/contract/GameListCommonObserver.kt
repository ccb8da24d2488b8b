/*
 * Feeds a page of receptions to the game-list presenter's view. A non-empty list goes to
 * showReceptions. An empty or null list shows the empty state when showOnEmpty is set, then
 * finishes paging. Errors finish paging first, then hide loading, show the message and call the
 * view's onError.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.mvp.GameListPresenter

/**
 * 通用的[CommonReception]处理器
 */
class GameListCommonObserver(private val presenter: GameListPresenter,
                                   private val showOnEmpty: Boolean)
    : ApiResponseObserver<List<CommonReception>>() {
    override fun onResponse(list: List<CommonReception>?) {
        presenter.view?.hideLoading()
        if ((list?.size ?: 0) > 0) {
            list?.run {
                presenter.view?.showReceptions(this)
            }
        } else {
            // With showOnEmpty false, an empty reply changes nothing on the view apart from the
            // hidden loading. Paging finishes either way.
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
