/*
 * Declares the view and presenter interfaces for entering basic profile data (avatar, name,
 * birthday, city), with date and city pickers and navigation to the main screen.
 */
package com.rentedex.app.pages.user

import android.net.Uri

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.District

import io.reactivex.Observer

import java.util.Date

class SetBasicInfoContract {
    interface View : LoadingView {
        fun showTimePicker(selected: Date?)
        fun showCityPicker(cityData: MutableList<District>)
        fun navToMain()
        fun hideSoftKeyboard()
    }

    interface Presenter : BoundPresenterHolder<View> {
        /**
         * Delivers the upload's String result through the passed Observer instead of through the
         * view.
         */
        fun uploadAvatar(uri: Uri, observer: Observer<String>)
        fun updateUserInfo(headUrl: String, name: String, birthday: String, city: String)
        fun fetchCityData()
    }
}
