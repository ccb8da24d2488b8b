/*
 * Sends two privacy toggles to UserApi, one for distance and one for online status. Each sends 1
 * to hide and 0 to show. The calls are tied to viewScopeProvider, so they are disposed along with
 * the view's scope. Each observer gets the requested state.
 */
package com.rentedex.app.pages.settings

import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.autoDisposeSubscribe
import com.rentedex.app.pages.mvp.MyPresenterImpl
import app.pages.settings.ui.PrivacyOptionObserver
import app.pages.settings.ui.PrivacySettingsContract
import app.pages.settings.ui.PrivacySwitchObserver

class PrivacySettingsPresenter : MyPresenterImpl<PrivacySettingsContract.PrivacySettingsContractView>(), PrivacySettingsContract.PrivacySettingsContractPresenter {

    /**
     * Shows loading before the request, and the observer gets the same hide flag that was sent.
     */
    override fun updateFirstSwitch(hide: Boolean) {
        view?.showLoading()
        autoDisposeSubscribe(RetrofitClient.service(UserApi::class.java).setDistanceHidden(if (hide) 1 else 0),
                viewScopeProvider, PrivacySwitchObserver(this, hide))
    }

    /**
     * Same flow as updateFirstSwitch, but it calls setOnlineHidden and uses PrivacyOptionObserver.
     */
    override fun updateSecondSwitch(hide: Boolean) {
        view?.showLoading()
        autoDisposeSubscribe(RetrofitClient.service(UserApi::class.java).setOnlineHidden(if (hide) 1 else 0),
                viewScopeProvider, PrivacyOptionObserver(this, hide))
    }

}
