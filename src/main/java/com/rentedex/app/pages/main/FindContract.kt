package com.rentedex.app.pages.main

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.District
import com.rentedex.app.bean.DistrictInfo
import com.rentedex.app.bean.FindUser

class FindContract {

    interface View : BaseView {
        fun showCityView(data: List<District>)
        fun hideCityView(immediately: Boolean = false)
        fun updateUserListView(users: List<FindUser>, pullDown: Boolean)
        fun completeRefresh()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchCityInfo()
        /**
         * pullDown marks a pull-to-refresh request. updateUserListView gets the same flag with the
         * returned users.
         */
        fun findUser(districtInfo: DistrictInfo, gender: Int, pullDown: Boolean)
        fun saveGender(gender: Int)
    }

}
