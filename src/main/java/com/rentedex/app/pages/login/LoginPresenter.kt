package com.rentedex.app.pages.login

import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.autoDisposeSubscribe
import com.rentedex.app.bean.LoginResult
import com.rentedex.app.pages.mvp.MyPresenterImpl

class LoginPresenter : MyPresenterImpl<LoginContract.View>(), LoginContract.Presenter {
    /**
     * 拿到 loginResult 后直接去获取用户信息
     */
    override fun initUserInfo(loginResult: LoginResult) {
        LoginHelper.fetchUserInfoForView(loginResult, viewRef, viewScopeProvider)
    }

    /**
     * 使用第三方账号登录
     */
    override fun loginBy3d(type: Int, name: String, openId: String) {
        view?.showLoading()
        val observable = RetrofitClient.service(UserApi::class.java).loginBy3rd(type, name, openId)
        autoDisposeSubscribe(
            observable,
            viewScopeProvider,
            LoginObserver(this, type, name, openId)
        )
    }


}
