/*
 * Passes one game detail to the presenter's view after hiding loading. An error hides loading and
 * shows the message, with no onError call afterwards.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.GameDetailBean
import com.rentedex.app.invite.mvp.GameDetailsPresenter

/**
 * 通用的[GameDetailBean]处理器
 */
class GameDetailObserver(private val presenter: GameDetailsPresenter) : ApiResponseObserver<GameDetailBean>() {
    override fun onResponse(bean: GameDetailBean?) {
        presenter.view?.hideLoading()
        // The safe call skips its whole argument list when the view is null, so the !! is
        // evaluated only while a view is attached.
        presenter.view?.showGameDetail(bean!!)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.view?.showError(e.msg)
    }

    override fun onComplete() {}
}
