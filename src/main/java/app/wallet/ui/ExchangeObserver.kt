/*
 * Reports an exchange request: success dismisses loading, shows a toast and reloads wallet info,
 * while an error dismisses loading and shows it through showError without reloading.
 */
package app.wallet.ui

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.wallet.MyWalletPresenter
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils

/**
 * 兑换监听器
 */
class ExchangeObserver(private val presenter: MyWalletPresenter)
    : ApiResponseObserver<JsonElement>() {
    /**
     * The body is ignored, so even a null response counts as success.
     */
    override fun onResponse(t: JsonElement?) {
    presenter.view?.cancelLoading()
    ToastUtils.show("兑换成功")
    presenter.refreshInfo()
    }

    override fun onError(e: ResponseException) {
    presenter.view?.cancelLoading()
    e.showError()
    }

    override fun onComplete() {
    }
}
