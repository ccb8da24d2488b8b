/*
 * Handles the reply to creating a membership order. A returned order id is passed to startPay to
 * begin payment. A null id and an error both hide loading and report code -1, with the same
 * order-creation failure text, to handlePayResult.
 */
package app.vip

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.vip.JoinVipPresenter

class JoinVipOrderObserver : ApiResponseObserver<String> {
    private var presenter: JoinVipPresenter

    constructor(presenter: JoinVipPresenter) : super() {
        this.presenter = presenter
    }

    override fun onResponse(orderId: String?) {
        presenter.view?.hideLoading()
        if (orderId != null) {
            presenter.startPay(orderId)
        } else {
            presenter.handlePayResult(-1, "创建订单失败")
        }
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        presenter.handlePayResult(-1, "创建订单失败")
    }

    override fun onComplete() {

    }
}
