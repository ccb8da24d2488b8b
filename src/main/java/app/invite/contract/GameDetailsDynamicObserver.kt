/*
 * Delivers a GameDetailListBean result to GameDetailsDynamicPresenter's view. Loading is hidden in
 * both outcomes, a non-null bean is shown, and errors show the server-error state.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.GameDetailListBean
import com.rentedex.app.invite.mvp.GameDetailsDynamicPresenter

class GameDetailsDynamicObserver(
    val presenter: GameDetailsDynamicPresenter
) : ApiResponseObserver<GameDetailListBean>() {

    override fun onResponse(bean: GameDetailListBean?) {
        presenter.view?.hideLoading()
        // A null body hides loading but shows nothing.
        bean?.let {
            presenter.view?.showGameDetailList(it)
        }
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.view?.showServerError()
    }


    override fun onComplete() {
    }

}
