/*
 * Handles the server reply for a request that changes the second privacy switch, and holds the
 * value that was requested. Both outcomes hide the loading indicator. Success leaves the switch at
 * that value; failure sets it back to the opposite value and reports the error.
 */
package app.pages.settings.ui

import app.http.showError
import com.google.gson.JsonElement
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.settings.PrivacySettingsPresenter

internal class PrivacyOptionObserver(
    private val presenter: PrivacySettingsPresenter,
    private val enabled: Boolean
) :
    ApiResponseObserver<JsonElement>() {

    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.setSecondSwitch(enabled)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        // The switch was presumably flipped before the request, so a failure sets it back to the
        // state the user started from.
        presenter.view?.setSecondSwitch(!enabled)
        showError(e)
    }

    override fun onComplete() {
    }
}
