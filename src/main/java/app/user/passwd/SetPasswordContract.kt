/*
 * Declares the view and presenter roles for setting a password; the view hears onPasswordSet after
 * setPassword succeeds.
 */
package app.user.passwd

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class SetPasswordContract {

    interface View : LoadingView {

        fun onPasswordSet()
    }


    interface Presenter : BoundPresenterHolder<View> {

        fun setPassword(oldPasswd: String)
    }
}
