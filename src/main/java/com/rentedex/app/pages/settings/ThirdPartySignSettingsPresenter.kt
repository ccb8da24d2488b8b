/*
 * Sends bind and unbind requests for a third-party account type. Each request shows the view's
 * loading state first and then subscribes a result observer tied to the view's lifetime.
 */
package com.rentedex.app.pages.settings

import app.pages.settings.ui.ThirdPartySignContract
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.http.RetrofitClient
import app.http.api.OAuthApi
import app.http.autoDisposeSubscribe
import app.pages.settings.ui.ThirdPartyBindObserver
import app.pages.settings.ui.ThirdPartySignSettingsObserver

/**
 * 设置 Presenter 类
 */
class ThirdPartySignSettingsPresenter : BasePresenterImpl<ThirdPartySignContract.ThirdPartySignView>(), ThirdPartySignContract.ThirdPartySignPresenter {

    override fun bindAccount(type: Int, name: String, openId: String) {
        view?.showLoading()

        val api = RetrofitClient.service(OAuthApi::class.java).bindOauth(type, name, openId)
        // The observer receives the presenter and all three request arguments along with the
        // response.
        autoDisposeSubscribe(scopeProvider = viewScopeProvider, observer = ThirdPartyBindObserver(this, type, name, openId), observable = api)
    }

    override fun unbind(type: Int) {
        view?.showLoading()

        val api = RetrofitClient.service(OAuthApi::class.java).unbindOauth(type)
        // Only the type is passed on, since unbinding sends nothing else.
        autoDisposeSubscribe(scopeProvider = viewScopeProvider, observer = ThirdPartySignSettingsObserver(this, type), observable = api)
    }
}
