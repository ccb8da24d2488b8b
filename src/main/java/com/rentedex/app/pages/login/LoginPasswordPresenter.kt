/*
 * Presenter for account-and-password login. It passes the password through MD5Util.MD5LowerCase
 * and sends loginByPassword with the mobile number and that result. LoginPasswordObserver handles
 * the reply, and a ShowMobileLoginProgressEvent is posted on the EventBus for listeners.
 */
package com.rentedex.app.pages.login

import com.rentedex.app.util.MD5Util
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import app.login.LoginPasswordContract
import app.login.LoginPasswordObserver
import com.rentedex.app.bean.event.ShowMobileLoginProgressEvent
import com.rentedex.app.pages.mvp.MyPresenterImpl
import org.greenrobot.eventbus.EventBus

class LoginPasswordPresenter
    : MyPresenterImpl<LoginPasswordContract.View>(), LoginPasswordContract.Presenter {

    private fun encryptPwd(pwd: String): String {
        return MD5Util.MD5LowerCase(pwd)
    }

    override fun loginWithAccount(mobile: String, pwd: String) {
        // Only the MD5Util.MD5LowerCase result reaches loginByPassword; pwd itself is never passed
        // to the request.
        val encrypted = encryptPwd(pwd)
        val observable = RetrofitClient.service(UserApi::class.java)
            .loginByPassword(mobile, encrypted)
        // The progress event below is posted right after submitting, without waiting for the
        // reply.
        submitRequest(observable, this, LoginPasswordObserver(this))
        // 显示正在提交的文案
        EventBus.getDefault().post(ShowMobileLoginProgressEvent())
    }
}
