/*
 * Handles the reply to a bind request and holds the account details that were sent. On success,
 * the view receives that same type, nickname and open id. On failure, only the loading indicator
 * is hidden.
 */
package app.pages.settings.ui

import com.google.gson.JsonElement
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.settings.ThirdPartySignSettingsPresenter

/**
 * 第三方账号绑定请求的回调
 */
public class ThirdPartyBindObserver(
    private val presenter: ThirdPartySignSettingsPresenter,
    private val type: Int,
    private val nickName: String,
    private val openId: String
) : ApiResponseObserver<JsonElement>() {

    override fun onComplete() {
    }

    /**
     * 当收到服务端响应数据时回调
     */
    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.showAccount(type,nickName,openId)
    }

    /**
     * 当请求出错时回调
     */
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
    }
}
