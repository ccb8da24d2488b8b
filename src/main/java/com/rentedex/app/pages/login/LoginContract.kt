/*
 * Declares empty view and presenter interfaces for the login entry screen.
 */
package com.rentedex.app.pages.login

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class LoginContract {

    interface View : BaseView

    interface Presenter : BasePresenter<View> {

    }
}
