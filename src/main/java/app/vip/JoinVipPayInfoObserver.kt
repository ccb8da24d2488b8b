/*
 * Handles the reply that carries payment parameters. After loading is hidden, a non-null JSON
 * object is passed to WxPayHelper.pay, and this observer reports nothing further on that path. A
 * null body or an error reports -1 with the order-creation failure text.
 */
package app.vip

import app.pay.WxPayHelper
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.vip.JoinVipPresenter
import com.google.gson.JsonObject

class JoinVipPayInfoObserver : ApiResponseObserver<JsonObject> {
    private var presenter: JoinVipPresenter

    constructor(presenter: JoinVipPresenter) : super() {
        this.presenter = presenter
    }

    override fun onResponse(payInfo: JsonObject?) {
        presenter.view?.hideLoading()
        if (payInfo != null) {
            WxPayHelper.pay(payInfo)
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
