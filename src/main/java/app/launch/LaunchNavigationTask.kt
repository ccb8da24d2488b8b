/*
 * Runnable that performs the launch activity's login-state check whenever it is executed.
 */
package app.launch

import com.rentedex.app.pages.LaunchActivity

class LaunchNavigationTask(private val activity: LaunchActivity) :Runnable {
    override fun run() {
        activity.checkLoginState()
    }
}
