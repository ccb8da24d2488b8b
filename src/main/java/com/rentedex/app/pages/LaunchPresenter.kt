/*
 * Sends the two launch requests through submitRequest, each with this presenter and its own
 * observer.
 */
package com.rentedex.app.pages


import app.launch.LaunchAdObserver
import app.launch.LaunchContract
import app.launch.LaunchUserInfoObserver
import com.rentedex.app.pages.mvp.MyPresenterImpl

import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest

class LaunchPresenter : MyPresenterImpl<LaunchContract.View>(), LaunchContract.Presenter {

    override fun fetchUserInfo() {
        // The logged-in user's info is handled by LaunchUserInfoObserver.
        submitRequest(RetrofitClient.service(UserApi::class.java).loginUserInfo, this,
            LaunchUserInfoObserver(this)
        )
    }

    override fun getOpenAd() {
        // The open-screen ad response is handled by LaunchAdObserver.
        submitRequest(RetrofitClient.service(UserApi::class.java).openAd, this,
            LaunchAdObserver(this)
        )
    }


}
