/*
 * Handles the reply to a game-detail action whose JSON body is not read. On success it hides
 * loading and calls the view's onEmpty. On failure it hides loading and reports the error through
 * the showError extension.
 */
package app.invite.contract

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.mvp.GameDetailsPresenter
import com.google.gson.JsonElement

/**
 * 通用的操作结果处理器
 */
class GameActionObserver(private val presenter: GameDetailsPresenter)
    : ApiResponseObserver<JsonElement>() {

    override fun onResponse(func: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.onEmpty()
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        e.showError()
    }

    override fun onComplete() {}
}
