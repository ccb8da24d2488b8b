/*
 * Defines the edit-profile presenter and view: the presenter saves birthday, expected area, height
 * and weight, and signature, loads districts and reloads the user, while the view renders each
 * field and reacts when the profile changes.
 */
package app.user.profile

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.District
import java.util.Date

class EditUserInfoContract {
    interface Presenter : BoundPresenterHolder<View> {
        fun updateBirthday(birthdayDate: Date)
        fun updateExpectArea(dstArea: String)
        /**
         * HeightWeightPickerListener sends height and weight keys with whole-number string values.
         */
        fun updateHeightWeight(params: Map<String, String?>)
        fun loadDistricts()
        fun updateSignature(text: String)
        fun refreshUserInfo()
    }

    interface View : LoadingView {
        fun refreshUserViews()
        fun showName(name: String)
        fun showBirthday(birthday: Date?)
        fun showExpectArea(expectArea: String?)
        fun showDistricts(districts: List<District>)
        fun onProfileUpdated()
        fun showSignature(text: String)
    }
}
