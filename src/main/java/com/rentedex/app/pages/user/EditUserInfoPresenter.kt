/*
 * Turns each profile edit into a small key-to-value map posted through UserApi.updateProfile,
 * showing loading first and leaving the outcome to an observer that holds this presenter. Birthday
 * and expected area take the same posting path as height and weight. The signature uses its own
 * observer, which receives the text. refreshUserInfo reloads the logged-in user without a loading
 * indicator.
 */
package com.rentedex.app.pages.user

import app.http.api.DistrictService
import app.http.api.UserApi
import app.http.submitRequest
import app.user.profile.DistrictLoadObserver
import app.user.profile.EditUserInfoContract
import app.user.profile.ProfileFieldObserver
import app.user.profile.ProfileSaveObserver
import app.user.profile.UserInfoLoadObserver
import app.http.RetrofitClient
import com.rentedex.app.pages.mvp.MyPresenterImpl
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Edit my profile: each change is posted to users/profile as one field (or a few) and the user
 * info is then reloaded.
 */
class EditUserInfoPresenter : MyPresenterImpl<EditUserInfoContract.View>(), EditUserInfoContract.Presenter {

    override fun updateBirthday(birthdayDate: Date) {
        // The server receives the date as year-month-day text, with a four-digit year and
        // two-digit month and day.
        val birthday = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(birthdayDate)
        updateHeightWeight(mapOf("birthday" to birthday))
    }

    override fun updateExpectArea(dstArea: String) {
        updateHeightWeight(mapOf("expectArea" to dstArea))
    }

    override fun updateHeightWeight(params: Map<String, String?>) {
        view?.showLoading()
        RetrofitClient.service(UserApi::class.java).updateProfile(params)
            .submitRequest(this, ProfileSaveObserver(this))
    }

    override fun loadDistricts() {
        view?.showLoading()
        RetrofitClient.service(DistrictService::class.java).getDistrictTree()
            .submitRequest(this, DistrictLoadObserver(this))
    }

    override fun updateSignature(text: String) {
        view?.showLoading()
        // The text is sent under the wxAccount key and also handed to the observer.
        RetrofitClient.service(UserApi::class.java).updateProfile(mapOf("wxAccount" to text))
            .submitRequest(this, ProfileFieldObserver(this, text))
    }

    override fun refreshUserInfo() {
        RetrofitClient.service(UserApi::class.java).getLoginUserInfo()
            .submitRequest(this, UserInfoLoadObserver(this))
    }
}
