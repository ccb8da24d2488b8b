/*
 * Presenter for the mobile login view, with three ways in. A password LoginResult goes straight to
 * LoginHelper.fetchUserInfo together with the view reference and view scope. A token LoginResult
 * first triggers the loginUserInfo request, which MobileUserInfoObserver handles. A third-party
 * login calls loginByOauth, and MobileLoginObserver handles it.
 */
package com.rentedex.app.pages.login

import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.autoDisposeSubscribe
import app.http.submitRequest
import app.login.LoginHelper
import app.login.LoginMobileContract
import app.login.MobileLoginObserver
import app.login.MobileUserInfoObserver
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.pages.mvp.MyPresenterImpl

class LoginMobilePresenter : MyPresenterImpl<LoginMobileContract.View>(), LoginMobileContract.Presenter {
    /**
     * 拿到 loginResult 后直接去获取用户信息
     */
    override fun loginWithPassword(loginResult: LoginResult) {
        LoginHelper.fetchUserInfo(loginResult, viewRef, viewScopeProvider)
    }

    override fun loginWithToken(loginResult: LoginResult) {
        val observable = RetrofitClient.service(UserApi::class.java).loginUserInfo
        // The loginResult is not sent with the request; it is handed to the observer along with
        // this presenter.
        submitRequest(observable, this, MobileUserInfoObserver(this, loginResult))
    }

    /**
     * 使用第三方账号登录
     */
    fun loginBy3d(type: Int, name: String, openId: String) {
        // The view is nullable, so no loading is shown if no view is attached, but the request is
        // still made.
        view?.showLoading()
        val observable = RetrofitClient.service(UserApi::class.java).loginByOauth(type, name, openId)
        autoDisposeSubscribe(
            observable,
            viewScopeProvider,
            MobileLoginObserver(this, type, name, openId)
        )
    }
}
