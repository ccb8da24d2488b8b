/*
 * Declares a presenter that sets a password string and a view that is told when this succeeds.
 */
package com.rentedex.app.pages.user.passwd

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class SetPasswordContract {

    interface View : BaseView {

        fun onSetPasswdSuccessful()
    }

    interface Presenter : BasePresenter<View> {

        fun setPassword(pwd: String)
    }
}
