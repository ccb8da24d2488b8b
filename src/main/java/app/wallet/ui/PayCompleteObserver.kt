/*
 * Finishes a payment once the server answers: both outcomes dismiss loading, post a pay result
 * event tagged with payType and refresh wallet info.
 */
package app.wallet.ui

import com.rentedex.app.bean.event.PayResultEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.wallet.MyWalletPresenter
import com.google.gson.JsonElement

/**
 * 支付完成监听器
 */
class PayCompleteObserver(private val presenter: MyWalletPresenter, private val payType: Int)
    : ApiResponseObserver<JsonElement>() {
    /**
     * Any response, a null body included, is taken as success.
     */
    override fun onResponse(t: JsonElement?) {
        presenter.view?.cancelLoading()
        presenter.postPayResult(PayResultEvent.ok(payType, "支付成功"))
        presenter.refreshInfo()
    }

    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
        // The error event carries the exception's msg, not a fixed text as in the order observers.
        presenter.postPayResult(PayResultEvent.error(payType, e.msg))
        presenter.refreshInfo()
    }

    override fun onComplete() {
    }
}
