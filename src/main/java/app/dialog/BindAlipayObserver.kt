/*
 * Handles the reply to an Alipay binding request. Either outcome first hides the presenter's
 * loading indicator. Success reports the bound account to the view and shows a toast, and failure
 * passes the exception to showError.
 */
package app.dialog

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import app.util.ToastUtil2
import com.google.gson.JsonElement

/** 绑定支付宝号码Observer
 * @param presenter 当前Presenter
 * @param account 绑定的支付宝账号
 */
class BindAlipayObserver(
        private val presenter: AccountPresenter, private val account: String) : ApiResponseObserver<JsonElement>() {

    override fun onComplete() {}

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        // The account given at construction is reported back, because the response body is not
        // read.
        presenter.view?.onBindSuccess(account)
        ToastUtil2.show("绑定支付宝成功")
    }
}
