/*
 * The presenter holds its view through a WeakReference, so it does not keep the dialog alive, and
 * every call to the view is null-safe. Both requests are submitted with this presenter as their
 * tag, which lets detachView cancel them through RequestManager. Each request shows progress right
 * after it is submitted, and both the success and error paths hide it again.
 */
package com.rentedex.app.dialog

import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import com.rentedex.app.bean.UserInfoManager
import app.http.RetrofitClient
import app.http.RequestManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.http.service.UserService
import app.http.api.WalletApi
import app.http.submitRequest
import com.rentedex.app.http.toast
import java.lang.ref.WeakReference

class BindAlipayPresenter : BindAlipayContract.Presenter<BindAlipayContract.View> {
    private var weakReference: WeakReference<BindAlipayContract.View>? = null

    override fun getView(): BindAlipayContract.View? = weakReference?.get()

    override fun attachView(view: BindAlipayContract.View) {
        weakReference = WeakReference(view)
    }

    override fun detachView() {
        // Tagged requests are cancelled before the reference is cleared, so a late response does
        // not start the countdown or close the dialog.
        RequestManager.getInstance().cancel(this)
        weakReference?.clear()
        weakReference = null
    }

    override fun isViewAttached(): Boolean = weakReference?.get() != null

    override fun isViewDetached(): Boolean = weakReference?.get() == null

    // 获取验证码
    override fun getSmsCode() {
        // When the user is not logged in or has no userInfo, nothing is sent and no progress or
        // message is shown.
        if (!UserInfoManager.get().isLogin()) return
        val userInfo = UserInfoManager.get().userInfo
        if (userInfo != null) {
            // The code goes to the mobile number stored in userInfo, not to a number entered in
            // the dialog.
            RetrofitClient.service(UserService::class.java)
                    .code(userInfo.mobile)
                    .submitRequest(this, object : ApiResponseObserver<JsonElement>() {
                        // Failure hides progress and shows the error message, like bindAlipay.
                        override fun onError(e: ResponseException) {
                            getView()?.disProgressDialog()
                            e.toast()
                        }

                        override fun onResponse(response: JsonElement?) {
                            getView()?.disProgressDialog()
                            getView()?.countDown()
                        }

                        override fun onComplete() {
                        }
                    })
            // Progress is shown after submitting; if the view is already gone, this call does
            // nothing.
            getView()?.showProgressDialog()
        }
    }

    // 绑定支付宝
    override fun bindAlipay(account: String, name: String, code: String) {
        RetrofitClient.service(WalletApi::class.java)
                .bindAlipay(account, name, code)
                .submitRequest(this, object : ApiResponseObserver<JsonElement>() {
                    override fun onError(e: ResponseException) {
                        getView()?.disProgressDialog()
                        e.toast()
                    }

                    override fun onResponse(data: JsonElement?) {
                        getView()?.disProgressDialog()
                        // The account string that was entered is reported to the view, not a value
                        // taken from the response.
                        getView()?.completeBindView(account)
                        ToastUtils.show("绑定支付宝成功")
                    }

                    override fun onComplete() {
                    }
                })
        getView()?.showProgressDialog()
    }
}
