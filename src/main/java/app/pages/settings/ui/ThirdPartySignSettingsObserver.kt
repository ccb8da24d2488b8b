/*
 * Observes one API call for ThirdPartySignSettingsPresenter and routes the outcome to its view.
 * The response body is ignored, so any successful JsonElement, null included, counts as success. A
 * ResponseException goes to the shared showError helper, and onComplete does nothing.
 */
package app.pages.settings.ui

import com.google.gson.JsonElement
import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.settings.ThirdPartySignSettingsPresenter

/**
 * signType is handed back to the view on success. Both outcomes call hideLoading before reporting.
 */
class ThirdPartySignSettingsObserver(private val presenter: ThirdPartySignSettingsPresenter
                                     , val signType: Int) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.showUnbindResult(signType)
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }
}
