/*
 * Decides where the launch screen goes once login state is known. A logged-in user with no cached
 * info triggers a fetch and the launch screen stays open; a complete profile goes to the main
 * screen, an incomplete one to profile setup. A logged-out user sees the guide on first run and
 * the login flow otherwise. Every route except the fetch finishes the launch activity.
 */
package app.launch


import com.rentedex.app.pages.AppGuideActivity
import com.rentedex.app.pages.LaunchActivity
import androidx.lifecycle.Observer
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.config.AppConfig

class LaunchCheckObserver(private val activity: LaunchActivity) : Observer<Boolean?> {
    override fun onChanged(isLoggedIn: Boolean?) {
        val userInfo = UserInfoManager.get().getUserInfo(false)
        // A null state is treated the same as false.
        if (isLoggedIn == true) {
            if (userInfo == null) {
                activity.presenter.fetchUserInfo()
                // Returning here skips finish(), so the activity stays alive to handle the fetched
                // user info.
                return
            } else if (Navigator.isUserInfoComplete(activity, userInfo)) {
                Navigator.startMainActivity(activity)
            } else {
                Navigator.startProfileSetup(activity, userInfo)
            }
        } else {
            val isFirstRun = AppConfig.isFirstRun()
            if (isFirstRun) {
                Navigator.startActivity(activity, AppGuideActivity::class.java)
            } else {
                Navigator.startLoginIfNeeded(activity)
            }
        }
        val launchFrom = activity.getIntent().getStringExtra("launch_from") ?: "default"
        if ("offline_push" == launchFrom) {
        }
        activity.finish()
    }
}
