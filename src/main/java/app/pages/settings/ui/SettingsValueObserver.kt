/*
 * Handles the reply to a request that updates a settings value, and holds the value that was sent.
 * Success hides loading and shows that value, which may be null. Failure hides loading and reports
 * the error without changing the shown value.
 */
package app.pages.settings.ui

import app.http.showError
import com.google.gson.JsonElement
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.settings.SettingsPresenter

/**
 * 设置值更新请求的回调
 */
public class SettingsValueObserver(
    private val presenter: SettingsPresenter,
    private val value: String?
) : ApiResponseObserver<JsonElement>() {

    override fun onComplete() {
    }

    /**
     * 当收到服务端响应数据时回调
     */
    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.showValue(value)
    }

    /**
     * 当请求出错时回调
     */
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }
}
