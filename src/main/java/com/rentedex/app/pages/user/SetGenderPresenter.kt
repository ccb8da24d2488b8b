/*
 * Sends profile updates for the gender screen. saveGender posts the gender with default height and
 * weight, and updateSignature registers an invite code. Each call submits through submitRequest
 * with its own observer. It then asks the attached view, if there is one, to show loading.
 */
package com.rentedex.app.pages.user

import app.http.RetrofitClient
import app.http.api.UserApi
import app.http.submitRequest
import app.user.profile.SetGenderContract
import app.user.profile.SetGenderObserver
import app.user.profile.InviteCodeSubmitObserver
import androidx.collection.ArrayMap
import com.rentedex.app.pages.mvp.MyPresenterImpl
import java.util.Locale

class SetGenderPresenter : MyPresenterImpl<SetGenderContract.View>(), SetGenderContract.Presenter {
    override fun saveGender(gender: Int) {
        val data = ArrayMap<String, String>()
        data["gender"] = "$gender"
        // Gender 1 gets height 180 and weight 70. Any other value, including 0, gets 168 and 48.
        if (gender == 1) { // 男
            data["height"] = "180"
            data["weight"] = "70"
        } else { // 女
            data["height"] = "168"
            data["weight"] = "48"
        }
        val request = RetrofitClient.create(UserApi::class.java).updateProfile(data)
        submitRequest(request, this, SetGenderObserver(this, gender))
        view?.showLoading()
    }

    override fun updateSignature(code: String) {
        // Locale.US keeps upper-casing independent of the device locale; under Turkish rules, "i"
        // would otherwise become a dotted capital.
        val request = RetrofitClient.create(UserApi::class.java).registerWithInvite(code.uppercase(Locale.US))
        submitRequest(request, this, InviteCodeSubmitObserver(this))
        view?.showLoading()
    }
}
