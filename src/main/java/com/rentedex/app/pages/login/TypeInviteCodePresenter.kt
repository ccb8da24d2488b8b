/*
 * Handles the invite-code screen. Each action shows the view's loading state if a view is
 * attached, builds a call on UserApi through RetrofitClient, and passes it, with this presenter,
 * to an observer that handles the reply. Binding and requesting a code go through submitRequest,
 * while the user-info lookup is tied to viewScopeProvider.
 */
package com.rentedex.app.pages.login


import app.login.InviteCodeBindObserver
import app.login.InviteCodeSendObserver
import app.login.TypeInviteCodeContract
import com.rentedex.app.bean.LoginUserInfo
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.http.api.UserApi
import app.http.submitRequest
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.pages.mvp.MyPresenterImpl
import java.util.Locale

class TypeInviteCodePresenter : MyPresenterImpl<TypeInviteCodeContract.View>(), TypeInviteCodeContract.Presenter {
    /**
     * 提交邀请码
     */
    override fun bindInviteCode(code: String) {
        val view = getView()
        // Loading shows only when a view is attached, but the request is sent either way.
        if (null != view) {
            view.showLoading()
        }
        // Upper-casing with a fixed Locale.US sends "ab1i" as "AB1I" whatever the device language,
        // so the case the user typed does not change what is sent.
        val request = RetrofitClient.service(UserApi::class.java).registerWithInvite(code.uppercase(Locale.US))
        submitRequest(request, this, InviteCodeBindObserver(this))
    }

    /**
     * 请求注册码
     */
    override fun onHelpRequested() {
        val view = getView()
        if (null != view) {
            view.showLoading()
        }
        val request = RetrofitClient.service(UserApi::class.java).applyUser()
        submitRequest(request, this, InviteCodeSendObserver(this))
    }

    /**
     * 获取登录用户信息
     */
    private fun fetchUserInfo(observer: ApiResponseObserver<LoginUserInfo>) {
        val request = RetrofitClient.service(UserApi::class.java).loginUserInfo
        autoDisposeSubscribe(request, viewScopeProvider, observer)
    }

    companion object {
        /**
         * Lets outside callers, and Java code through a static method, run the private lookup for
         * a given presenter.
         */
        @JvmStatic
        fun fetchUserInfoFor(presenter: TypeInviteCodePresenter, observer: ApiResponseObserver<LoginUserInfo>) =
            presenter.fetchUserInfo(observer)
    }
}
