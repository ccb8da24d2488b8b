/*
 * Handles the order-creation reply for a WeChat payment: after loading is dismissed, a non-null
 * JSON body goes to WxPayHelper.pay, while a null body or request error posts a fixed failure
 * event.
 */
package app.wallet.ui

import com.rentedex.app.bean.event.PayResultEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.wallet.MyWalletPresenter
import com.google.gson.JsonObject
import app.pay.WxPayHelper

/**
 * 支付订单监听器
 */
class PayOrderObserver(private val presenter: MyWalletPresenter, private val payType: Int)
    : ApiResponseObserver<JsonObject>() {
    override fun onResponse(t: JsonObject?) {
    presenter.view?.cancelLoading()
    if(t!=null) {
    // No pay result event is posted on this path; this observer does not report the outcome of the
    // payment.
    WxPayHelper.pay(t)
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
