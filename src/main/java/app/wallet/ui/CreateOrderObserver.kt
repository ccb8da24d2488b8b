/*
 * Handles the order-creation reply for an Alipay payment: loading is dismissed first, then a
 * non-null order string goes to presenter.aliPay with the same payType.
 */
package app.wallet.ui

import com.rentedex.app.bean.event.PayResultEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.wallet.MyWalletPresenter

/**
 * 创建订单监听器
 */
class CreateOrderObserver(private val presenter: MyWalletPresenter, private val payType: Int)
    : ApiResponseObserver<String>() {
    override fun onResponse(t: String?) {
    presenter.view?.cancelLoading()
    // A null body and a ResponseException post the same fixed error event, so the two cases look
    // alike to listeners.
    if(t!=null) {
    presenter.aliPay(payType, t)
    } else {
    presenter.postPayResult(PayResultEvent.error(payType, "创建订单失败"))
    }
    }

    override fun onError(e: ResponseException) {
    presenter.view?.cancelLoading()
    presenter.postPayResult(PayResultEvent.error(payType, "创建订单失败"))
    }

    override fun onComplete() {
    }
}
