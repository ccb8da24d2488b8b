/*
 * Runs the two network steps of a password reset through the user API, asking for an SMS code and
 * then updating the password with that code, and passes each response to an observer built around
 * this presenter.
 */
package com.rentedex.app.pages.user

import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import app.common.util.HashUtil
import app.user.profile.ResetPasswordContract
import app.user.profile.ResetPasswordObserver
import app.user.profile.SendCodeObserver
import com.rentedex.app.pages.mvp.MyPresenterImpl

class ResetPasswordPresenter : MyPresenterImpl<ResetPasswordContract.View>(),
    ResetPasswordContract.Presenter {

    override fun sendSmsCode(mobile: String, validate: String) {
        view?.showLoading()
        RetrofitClient.service(UserApi::class.java)
            .requestSmsCode(mobile, validate)
            .submitRequest(this, SendCodeObserver(this))
    }

    override fun resetPassword(mobile: String, code: String, passwd: String) {
        // Only the MD5 hash of the password goes into the update request.
        val md5Passwd = HashUtil.md5(passwd)
        RetrofitClient.service(UserApi::class.java)
            .updatePassword(mobile, code, md5Passwd)
            .submitRequest(this, ResetPasswordObserver(this))
        view?.showLoading()
    }


}
