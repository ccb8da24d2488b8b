/*
 * Declares the find-users contract: the presenter loads city districts and the user's own info,
 * searches users by city, district, gender and location, and saves the gender choice. The view
 * switches between content, empty and network-error states and ends refreshes.
 */
package com.rentedex.app.pages.main

import com.amap.api.maps.model.LatLng
import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.District
import com.rentedex.app.bean.DistrictInfo
import com.rentedex.app.bean.FindUser
import com.rentedex.app.bean.UserInfo

class FindContract {

    interface View : BaseView {
        fun showDistricts(districts: List<District>)
        /**
         * refresh marks a pull-to-refresh request: the users replace the list instead of being
         * appended.
         */
        fun showUsers(users: List<FindUser>?, refresh: Boolean)
        fun showUserInfo(user: UserInfo?)
        fun finishRefresh()
        fun showContent()
        fun showEmpty()
        fun showNetworkError()
    }

    interface Presenter : BasePresenter<View> {
        fun fetchCityInfo()
        fun fetchUserInfo()
        /**
         * pullDown presumably becomes the refresh flag of showUsers, replacing the list instead of
         * appending to it.
         */
        fun findUser(cityName: String?, district: DistrictInfo?, gender: Int, pullDown: Boolean, latLng: LatLng)
        fun saveGender(gender: Int)
    }

}
