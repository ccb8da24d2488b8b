/*
 * Sends the delete-account request and shows a loading state while it runs. The request is built
 * from UserApi through RetrofitClient and submitted with an AccountSettingsObserver holding this
 * presenter, which handles the outcome.
 */
package com.rentedex.app.pages.user.passwd

import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import app.user.passwd.AccountSettingsContract
import app.user.passwd.AccountSettingsObserver
import com.rentedex.app.pages.mvp.MyPresenterImpl

class AccountSettingsPresenter : MyPresenterImpl<AccountSettingsContract.View>(), AccountSettingsContract.Presenter {

    override fun deleteAccount() {
        val api = RetrofitClient.create(UserApi::class.java)
        val request = api.deleteAccount()
        request.submitRequest(this, AccountSettingsObserver(this))

        // view is null when nothing is attached; the request still goes out, just without a
        // loading indicator.
        view?.let {
            it.showLoading()
        }
    }
}
