/*
 * Handles the order-id request that comes before payment. Loading is dismissed on every path. A
 * returned id goes to presenter.aliPay together with the payment type. An error or a null id
 * reports -1 with the fixed failure text.
 */
package app.recharge.pxb

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.pxb.RechargePxbPresenter

class RechargePxbOrderIdObserver(private val presenter: RechargePxbPresenter,
                                 private val payType: Int)
    : ApiResponseObserver<String>() {
    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
        presenter.onPayResult(-1, payType, "创建订单失败")
    }

    override fun onResponse(data: String?) {
        presenter.view?.cancelLoading()
        if (data != null) {
            presenter.aliPay(payType, data)
        } else {
            presenter.onPayResult(-1, payType, "创建订单失败")
        }
    }

    override fun onComplete() {

    }
}
