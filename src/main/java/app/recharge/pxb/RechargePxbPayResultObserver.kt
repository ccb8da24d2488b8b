/*
 * Turns the final payment-result request into a presenter outcome. Any response reports code 0,
 * whatever its body, even null. An error reports -1.
 */
package app.recharge.pxb

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.pxb.RechargePxbPresenter
import com.google.gson.JsonElement

class RechargePxbPayResultObserver(private val presenter: RechargePxbPresenter,
                                   private val payType: Int)
    : ApiResponseObserver<JsonElement>() {
    override fun onResponse(data: JsonElement?) {
        presenter.view?.cancelLoading()
        presenter.onPayResult(0, payType, "支付成功")
    }

    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
        // Uses the server's message when it is present, and otherwise falls back to the fixed
        // failure text.
        presenter.onPayResult(-1, payType, e.msg ?: "支付失败")
    }

    override fun onComplete() {

    }
}
