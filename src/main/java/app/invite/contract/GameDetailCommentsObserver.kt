/*
 * Delivers a page of comments to the game-detail presenter. A non-empty list goes to the view's
 * showComments. A null or empty list, or an error, ends paging through pageMemo.finishLoad.
 * Loading is hidden first on every path.
 */
package app.invite.contract

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.GameDetailListBean
import com.rentedex.app.invite.mvp.GameDetailsPresenter

/**
 * 通用的[GameDetailListBean.CommentBean]处理器
 */
class GameDetailCommentsObserver(private val presenter: GameDetailsPresenter,
                                     private val showOnEmpty: Boolean)
    : ApiResponseObserver<List<GameDetailListBean.CommentBean>>() {

    override fun onResponse(list: List<GameDetailListBean.CommentBean>?) {
        presenter.view?.hideLoading()
        // A null list gives size 0 through the elvis, so null and empty take the same branch, and
        // list?.run never sees null here.
        if ((list?.size ?: 0) > 0) {
            list?.run {
                presenter.view?.showComments(this)
            }
        } else {
            if (showOnEmpty) {
            }
            presenter.pageMemo.finishLoad()
        }
    }

    /**
     * An error ends paging just as an empty page does. The message goes through the showError
     * extension, not through the view.
     */
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.pageMemo.finishLoad()
        e.showError()
    }

    override fun onComplete() {}
}
