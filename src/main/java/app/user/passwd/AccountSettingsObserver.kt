/*
 * Handles the reply to the account deletion request for AccountSettingsPresenter. Both outcomes
 * hide the loading indicator first. Success then tells the view the account is gone, and failure
 * shows the error instead. Calls go through presenter.view?, so the view is skipped when it is
 * null.
 */
package app.user.passwd

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.passwd.AccountSettingsPresenter
import com.google.gson.JsonElement

class AccountSettingsObserver(private val presenter: AccountSettingsPresenter) : ApiResponseObserver<JsonElement?>() {

    override fun onResponse(res: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.onAccountDeleted()
    }

    override fun onComplete() {}

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError( e)
    }

}
