/*
 * Sends the SMS code and OAuth bind requests through submitRequest, showing loading first, and on
 * a login result asks LoginHelper to fetch the user info for the view.
 */
package com.rentedex.app.pages.user.basic

import com.evvator.android.radui.mvp.BasePresenterImpl
import com.rentedex.app.bean.LoginResult

import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import app.login.LoginHelper
import app.pages.user.basic.BindMobileNumContract
import app.pages.user.basic.LoginObserver
import app.pages.user.basic.SendCodeObserver

class BindMobileNumPresenter :
        BasePresenterImpl<BindMobileNumContract.View>(),
        BindMobileNumContract.Presenter {

    override fun onLoginReady(loginResult: LoginResult) {
        // Passes the view reference and its scope rather than the view itself.
        LoginHelper.fetchUserInfoForView(loginResult, viewRef, viewScopeProvider)
    }

    override fun sendSmsCode(mobile: String, validate: String) {
        getView()?.showLoading()
        submitRequest(
                RetrofitClient.create(UserApi::class.java)
                        .requestSmsCode(mobile, validate),
                this,
                SendCodeObserver(this)
        )
    }

    override fun bindMobile(type: Int, name: String, openId: String, mobile: String, smsCode: String) {
        getView()?.showLoading()
        // Unlike sendSmsCode, this request is bound to viewScopeProvider rather than to the
        // presenter itself, and its result goes to LoginObserver.
        submitRequest(
                RetrofitClient.create(UserApi::class.java).registerByOauth(type, name, openId, mobile, smsCode),
                viewScopeProvider,
                LoginObserver(this)
        )
    }

}
