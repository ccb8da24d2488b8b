/*
 * Declares the check-in presenter, bound to a view through attachView and detachView, and the view
 * it drives with progress dialogs.
 */
package app.user.profile

import androidx.lifecycle.LifecycleOwner

/**
 * 签到
 */
class SignDayContract {
    interface Presenter {
        fun signToday()
        fun attachView(view: View)
        fun detachView()
    }

    interface View {
        fun showProgressDialog()
        fun disProgressDialog()
        fun showSignedView()
        fun getViewLifecycleOwner(): LifecycleOwner
    }
}
