/*
 * Feeds a reception list to the invite common-list presenter's view. A non-empty list goes to
 * showReceptions. A null or empty list shows the empty state when showOnEmpty is set and finishes
 * paging. An error finishes paging, hides loading and shows the message.
 */
package app.invite.contract

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.mvp.InviteComListPresenter

/**
 * 通用的[CommonReception]处理器
 */
class InviteComListObserver(private val presenter: InviteComListPresenter,
                            private val showOnEmpty: Boolean)
    : ApiResponseObserver<List<CommonReception>>() {
    override fun onResponse(list: List<CommonReception>?) {
        presenter.view?.hideLoading()
        // A null list counts as size 0, so it is handled exactly like an empty list.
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

    override fun onError(e: ResponseException) {
        presenter.pageMemo.finishLoad()
        presenter.view?.hideLoading()
        presenter.view?.showError(e.msg)
    }

    override fun onComplete() {}
}
