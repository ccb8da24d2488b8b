/*
 * Handles the reply to paying for membership from the wallet balance. Either outcome hides
 * loading, then reports to handlePayResult: code 0 on success, or -1 on failure. A failure passes
 * the server message when present and a fixed failure text otherwise.
 */
package app.vip

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.vip.JoinVipPresenter
import com.google.gson.JsonElement

class JoinVipBalancePayObserver(private val presenter: JoinVipPresenter) : ApiResponseObserver<JsonElement?>() {
    override fun onComplete() {
    }

    override fun onResponse(res: JsonElement?) {
        presenter!!.view?.hideLoading()
        presenter!!.handlePayResult(0, "支付成功")
    }

    override fun onError(e: ResponseException) {
        presenter!!.view?.hideLoading()
        presenter!!.handlePayResult(-1, e.msg ?: "支付失败")
    }
}
