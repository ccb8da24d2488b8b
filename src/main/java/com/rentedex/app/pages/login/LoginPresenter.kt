/*
 * Presenter for the main login view. A third-party login shows loading and subscribes loginByOauth
 * with LoginObserver under the view scope. Once a LoginResult is ready, onLoginReady passes it
 * with the view reference and scope to LoginHelper.fetchUserInfoForView.
 */
package com.rentedex.app.pages.login


import app.login.LoginHelper
import app.login.LoginContract
import app.login.LoginObserver
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.autoDisposeSubscribe
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.pages.mvp.MyPresenterImpl

class LoginPresenter : MyPresenterImpl<LoginContract.View>(), LoginContract.Presenter {
    /**
     * 拿到 loginResult 后直接去获取用户信息
     */
    override fun onLoginReady(loginResult: LoginResult) {
        LoginHelper.fetchUserInfoForView(loginResult, viewRef, viewScopeProvider)
    }

    /**
     * 使用第三方账号登录
     */
    override fun login(type: Int, name: String, openId: String) {
        view?.showLoading()
        val observable = RetrofitClient.service(UserApi::class.java).loginByOauth(type, name, openId)
        // The same type, name and openId go into both the request and LoginObserver, so the
        // observer sees the credentials that were sent.
        autoDisposeSubscribe(
            observable,
            viewScopeProvider,
            LoginObserver(this, type, name, openId)
        )
    }


}
