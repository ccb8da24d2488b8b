package com.rentedex.app.pages.user

import android.net.Uri

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.District

import io.reactivex.Observer

import java.util.Date

class SetBasicInfoContract {
    interface View : BaseView {
        fun showTimePicker(selected: Date)
        fun showCityPicker(cityData: MutableList<District>)
        fun navToMain()
        fun hideSoftKeyboard()
    }

    interface Presenter : BasePresenter<View> {
        /**
         * The upload result goes to the caller's observer rather than to a View method.
         */
        fun uploadAvatar(uri: Uri, observer: Observer<String>)
        fun updateUserInfo(headUrl: String, name: String, birthday: String, city: String)
        fun fetchCityData()
    }
}
