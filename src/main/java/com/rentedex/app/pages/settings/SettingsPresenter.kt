/*
 * Logs the current user out through the user API, with the response handled on the main thread and
 * disposed along with the view's scope.
 */
package com.rentedex.app.pages.settings

import app.pages.settings.ui.SettingsContract
import com.rentedex.app.bean.UserInfoManager
import app.http.RetrofitClient
import app.http.api.UserApi
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.rx.observableToMain
import com.uber.autodispose.AutoDispose
import app.pages.settings.ui.SettingsValueObserver

/**
 * 设置 Presenter 类
 */
class SettingsPresenter : MyPresenterImpl<SettingsContract.SettingsView>(), SettingsContract.Presenter {

    override fun logout() {
        // Read before the request starts. It may be null when no user is cached, and it is passed
        // to the observer as is.
        val uid = UserInfoManager.get().userInfo?.id
        val userApi = RetrofitClient.service(UserApi::class.java)
        userApi.logout()
            .compose(observableToMain())
            .`as`(AutoDispose.autoDisposable(viewScopeProvider))
            .subscribe(SettingsValueObserver(this, uid))

        // Loading is requested only after the subscription is set up.
        view?.showLoading()
    }

}
