package app.user.profile

import androidx.lifecycle.LifecycleOwner

/**
 * 签到
 */
class SignDayContract {
    interface Presenter {
        fun loadSignInfo()
        fun signToday()
        fun attachView(view: View2)
    }

    interface View2 {
        fun showLoading()
        fun hideLoading()
        fun onSignInfoLoaded()
        /**
         * This is how the presenter gets the view's lifecycle without depending on a fragment
         * type.
         */
        val viewLifecycleOwner: LifecycleOwner
    }
}
