/*
 * Sends a new password to the server as an MD5 hash and shows loading while the request runs. The
 * response goes to SetPasswordObserver.
 */
package com.rentedex.app.pages.user.passwd

import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import app.user.passwd.SetPasswordContract
import app.user.passwd.SetPasswordObserver
import app.common.util.HashUtil
import com.rentedex.app.pages.mvp.MyPresenterImpl

class SetPasswordPresenter : MyPresenterImpl<SetPasswordContract.View>(), SetPasswordContract.Presenter {


    override fun setPassword(pwd: String) {
        // Only the hash reaches the API; the plain text stays inside this method.
        val pwdHash = HashUtil.md5(pwd)

        val api = RetrofitClient.create(UserApi::class.java)
        val request = api.setPassword(pwdHash)
        request.submitRequest(this, SetPasswordObserver(this))

        // Skipped when no view is attached, since the request has already been submitted by this
        // point.
        view?.let {
            it.showLoading()
        }
    }
}
