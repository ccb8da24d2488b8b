/*
 * Passes a game-detail list to the presenter's view after hiding loading. A non-null bean goes to
 * showGameDetailList, while a null bean only hides loading. An error shows its msg and then calls
 * the view's onError.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.GameDetailListBean
import com.rentedex.app.invite.mvp.GameDetailsPresenter

/**
 * 通用的[GameDetailListBean]处理器
 */
class GameDetailListObserver(private val presenter: GameDetailsPresenter) : ApiResponseObserver<GameDetailListBean>() {
    override fun onResponse(bean: GameDetailListBean?) {
        presenter.view?.hideLoading()
        bean?.run {
            presenter.view?.showGameDetailList(this)
        }
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.view?.showError(e.msg)
        presenter.view?.onError()
    }

    override fun onComplete() {}
}
