/*
 * Declares the view and presenter interfaces for editing a user's profile: the presenter loads and
 * updates user info, wx, birthday and city, and the view refreshes itself or opens the matching
 * pickers.
 */
package com.rentedex.app.pages.user

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.District

import java.util.Date

class EditUserInfoContract {
    interface View : BaseView {
        fun updateUserView()
        fun updateWxView(wx: String)
        /**
         * Opens the date picker with a Date already selected; updateBirthdayView later receives
         * the date as a string.
         */
        fun showTimePicker(selected: Date)
        fun updateBirthdayView(strDate: String)
        fun showHeightWeightPicker()
        fun showCityPicker(cityData: List<District>)
        fun updateCityView(name: String)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchUserInfo()
        /**
         * Takes the fields to change as string key-value pairs.
         */
        fun updateUserInfo(params: Map<String, String>)
        fun updateWx(wx: String)
        fun updateBirthday(date: Date)
        fun updateCity(city: String)
        fun fetchCityData()
    }
}
