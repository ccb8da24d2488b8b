/*
 * Presenter for SMS login in two steps. requestSmsCode shows loading, then sends the mobile number
 * and validate value to request a code. login sends phone and smsCode to loginBySms. Each reply
 * goes to its own observer, and login also posts ShowMobileLoginProgressEvent on the EventBus.
 */
package com.rentedex.app.pages.login

import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import app.login.LoginSmsCodeContract
import app.login.LoginSmsCodeObserver
import app.login.LoginSmsLoginObserver
import com.rentedex.app.bean.event.ShowMobileLoginProgressEvent
import com.rentedex.app.pages.mvp.MyPresenterImpl
import org.greenrobot.eventbus.EventBus

class LoginSmsCodePresenter : MyPresenterImpl<LoginSmsCodeContract.View>(),
    LoginSmsCodeContract.Presenter {
    companion object {
        const val TAG = "LoginSmsCodePresenter"
    }

    override fun requestSmsCode(mobile: String, validate: String) {
        // Loading is shown only for the code request; login signals progress through the event
        // instead.
        view?.showLoading()
        val observable = RetrofitClient.service(UserApi::class.java)
            .requestSmsCode(mobile, validate)
        submitRequest(observable, this, LoginSmsCodeObserver(this))
    }

    override fun login(phone: String, smsCode: String) {
        val observable = RetrofitClient.service(UserApi::class.java).loginBySms(phone, smsCode)
        // This uses submitRequest with the presenter, unlike the view-scoped autoDisposeSubscribe
        // used for OAuth login.
        submitRequest(observable, this, LoginSmsLoginObserver(this))
        // 显示正在提交的文案
        EventBus.getDefault().post(ShowMobileLoginProgressEvent())
    }
}
