/*
 * Serves both gift-picker activities by issuing two network requests through RetrofitClient: the
 * user info for a target id and the current wallet account. Each request goes to submitRequest
 * together with this presenter and an observer built around it, and that observer handles the
 * response. fetchTargetInfo runs once per screen creation, while fetchWalletInfo runs on every
 * resume.
 */
package com.rentedex.app.pages.gift

import app.gift.flower.SelectFlowerGiftContract
import app.gift.flower.SelectFlowerGiftUserObserver
import app.gift.flower.SelectFlowerGiftWalletObserver
import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.api.WalletApi
import app.http.submitRequest
import com.rentedex.app.pages.mvp.MyPresenterImpl

class SelectFlowerGiftPresenter :
    MyPresenterImpl<SelectFlowerGiftContract.SelectFlowerGiftView>(),
    SelectFlowerGiftContract.Presenter {
    override fun fetchTargetInfo(targetId: String) {
        val request = RetrofitClient.service(UserApi::class.java).getUserInfo(targetId);
        submitRequest(request, this, SelectFlowerGiftUserObserver(this))
    }

    override fun fetchWalletInfo() {
        val request = RetrofitClient.service(WalletApi::class.java).getWalletAccount()
        // A new observer is created on each call, so repeated resumes each get their own response
        // handler.
        submitRequest(request, this, SelectFlowerGiftWalletObserver(this))
    }
}
