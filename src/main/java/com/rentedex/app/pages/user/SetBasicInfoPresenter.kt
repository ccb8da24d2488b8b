/*
 * Performs the network work for the basic-info screen and reports back to its view. uploadAvatar
 * wraps an upload task in an observable. fetchCityData either hands a held district list to the
 * view or requests the district tree. updateUserInfo posts the profile fields. Each request goes
 * through submitRequest with an observer built for it, and the fetch and save paths show the
 * view's loading state.
 */
package com.rentedex.app.pages.user

import android.net.Uri
import android.util.ArrayMap

import com.rentedex.app.bean.District
import com.rentedex.app.pages.mvp.MyPresenterImpl

import app.http.RetrofitClient
import app.http.api.DistrictService
import app.http.api.UserApi
import app.http.submitRequest
import com.rentedex.app.util.RxOssPutTask
import app.user.profile.DistrictListObserver
import app.user.profile.ImageUrlObserver
import app.user.profile.SaveBasicInfoObserver

import io.reactivex.Observable
import io.reactivex.Observer

class SetBasicInfoPresenter : MyPresenterImpl<SetBasicInfoContract.View>(), SetBasicInfoContract.Presenter {


    private var cityData: MutableList<District>? = null

    override fun uploadAvatar(uri: Uri, observer: Observer<String>) {
        // With no attached view there is no context for the upload, so the call returns without
        // notifying the observer.
        val context = view?.context ?: return
        val observable = Observable.create(RxOssPutTask(context, uri))
        // The caller's observer is wrapped, so it receives the upload result through
        // ImageUrlObserver.
        observable.submitRequest(this, ImageUrlObserver(observer))
    }

    override fun fetchCityData() {
        val data = cityData
        // A held list is shown directly only while a view is attached; otherwise the district tree
        // is requested again.
        if (data != null && view != null) {
            view?.showCityPicker(data)
        } else {
            val observable = RetrofitClient.service(DistrictService::class.java).getDistrictTree()
            observable.submitRequest(this, DistrictListObserver(this))
            view?.showLoading()
        }
    }

    override fun updateUserInfo(headUrl: String, name: String, birthday: String, city: String) {
        // The keys are the field names that updateProfile sends; the same values are also given to
        // the result observer.
        val map = ArrayMap<String, String>()
        map["nickName"] = name
        map["birthday"] = birthday
        map["registArea"] = city
        map["headUrl"] = headUrl
        val observable = RetrofitClient.service(UserApi::class.java).updateProfile(map)
        observable.submitRequest(this, SaveBasicInfoObserver(this, name, headUrl, birthday, city))
        view?.showLoading()
    }

}
