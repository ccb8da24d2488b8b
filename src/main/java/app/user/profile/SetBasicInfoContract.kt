/*
 * Defines the view and presenter roles of the basic-info screen. The presenter saves the form,
 * uploads an avatar and loads districts, and the view shows those results and refreshes the form.
 */
package app.user.profile

import android.net.Uri
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.District
import io.reactivex.Observer
import java.util.Date

interface SetBasicInfoContract {

    interface View : LoadingView {

        fun showSaved()

        fun showBirthday(date: Date?)

        fun showDistricts(districts: List<District>)

        fun refreshForm()
    }

    interface Presenter : BoundPresenterHolder<View> {

        fun saveBasicInfo(nickName: String, headUrl: String, birthday: String, address: String)

        /**
         * The uploaded result is delivered as a String through the given observer rather than
         * returned.
         */
        fun uploadAvatar(imagePath: Uri, observer: Observer<String>)

        fun loadDistricts()
    }

}
