/*
 * Handles the create-order response for one payment type. Every path dismisses the loading
 * indicator. A non-null order object goes to WxPayHelper.pay, and an error or empty body reports
 * -1 with the fixed failure text through the presenter.
 */
package app.recharge.pxb

import app.pay.WxPayHelper
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.pxb.RechargePxbPresenter
import com.google.gson.JsonObject

class RechargePxbCreateOrderObserver(private val presenter: RechargePxbPresenter,
                                     private val payType: Int)
    : ApiResponseObserver<JsonObject>() {
    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
        presenter.onPayResult(-1, payType, "创建订单失败")
    }

    override fun onResponse(data: JsonObject?) {
        presenter.view?.cancelLoading()
        // A successful call with a null body counts as failure, so the presenter still receives an
        // outcome.
        if (data != null) {
            WxPayHelper.pay(data)
        } else {
            presenter.onPayResult(-1, payType, "创建订单失败")
        }
    }

    override fun onComplete() {

    }
}
