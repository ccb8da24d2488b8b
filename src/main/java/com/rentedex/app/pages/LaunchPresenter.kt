package com.rentedex.app.pages

import com.rentedex.app.pages.mvp.MyPresenterImpl

import app.http.RetrofitClient
import com.rentedex.app.http.api.UserService
import app.http.submitRequest

class LaunchPresenter : MyPresenterImpl<LaunchContract.View>(), LaunchContract.Presenter {

    /**
     * The user info response is handled by LaunchUserInfoObserver.
     */
    override fun fetchUserInfo() {
        submitRequest(RetrofitClient.service(UserService::class.java).userInfo(), this,
            LaunchUserInfoObserver(this)
        )
    }

    /**
     * The open-ad response goes to LaunchAdObserver, with this presenter passed as owner.
     */
    override fun getOpenAd() {
        submitRequest(RetrofitClient.service(UserService::class.java).openAd, this,
            LaunchAdObserver(this)
        )
    }


}
