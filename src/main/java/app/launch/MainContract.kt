/*
 * Declares the main screen's presenter, which loads user, update and sign-in info, and the view
 * that shows them.
 */
package app.launch

import android.content.pm.PackageManager

import com.rentedex.app.bean.UpdaterInfo
import com.rentedex.app.bean.task.SignInfo
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class MainContract {
    interface Presenter: BoundPresenterHolder<View> {
        fun loadUserInfo()
        fun loadUpdater()
        fun loadSignInfo()
    }

    interface View: LoadingView {
        /**
         * Implementations may throw when a package lookup fails.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun showUpdate(updaterInfo: UpdaterInfo)
        fun showSignIn(info: SignInfo)
    }
}
