/*
 * Handles a GameList reply for the game-list presenter. Emptiness is judged by the inner list, so
 * a present wrapper whose list is null or empty still counts as empty. That case optionally shows
 * the empty state and finishes paging.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.GameList
import com.rentedex.app.invite.mvp.GameListPresenter

/**
 * 通用的[GameList]处理器
 */
class GameListObserver(private val presenter: GameListPresenter,
                                  private val showOnEmpty: Boolean)
    : ApiResponseObserver<GameList>() {

    override fun onResponse(list: GameList?) {
        presenter.view?.hideLoading()
        // Example: a GameList holding 0 items gives 0 > 0, which is false. So showGameList is
        // skipped and finishLoad runs, after showEmpty if showOnEmpty is set.
        if ((list?.list?.size ?: 0) > 0) {
            list?.run {
                presenter.view?.showGameList(this)
            }
        } else {
            if (showOnEmpty) {
                presenter.view?.showEmpty()
            }
            presenter.pageMemo.finishLoad()
        }
    }

    /**
     * Paging is finished before any view call, so it runs even when no view is attached.
     */
    override fun onError(e: ResponseException) {
        presenter.pageMemo.finishLoad()
        presenter.view?.hideLoading()
        presenter.view?.showError(e.msg)
        presenter.view?.onError()
    }

    override fun onComplete() {}
}
