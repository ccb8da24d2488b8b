/*
 * Declares a presenter that sets the user's gender or submits a code, and a view with a navigation
 * method for each of the two next screens.
 */
package com.rentedex.app.pages.user

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class SetGenderContract {
    interface View : BaseView {
        fun navToBasicInfo()
        fun navToRegisterCode()
    }

    interface Presenter : BasePresenter<View> {
        fun setUserGender(gender: Int)
        fun submitCode(code: String)
    }
}
