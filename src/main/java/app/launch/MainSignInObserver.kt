/*
 * Decides whether to show the sign-in prompt from the sign-in info response. It shows at most once
 * a day per user, and never once the user has signed in.
 */
package app.launch

import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.task.SignInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.MainPresenter
import app.common.util.DateUtils
import app.prefs.AppPrefs

class MainSignInObserver(val presenter : MainPresenter) : ApiResponseObserver<SignInfo>() {
    override fun onComplete() {

    }

    override fun onResponse(info: SignInfo?) {
        if (info != null) {
            // Without a logged-in user id there is no key for the stored time.
            val id = UserInfoManager.get().getUserInfo()?.id ?: return

            // sign: 1表示已签到
            val time = AppPrefs.getHomeSignShowTime(id)
            val currentTime = System.currentTimeMillis()
            if (DateUtils.isSameDay(time, currentTime)) {
                return
            }

            // The time is stored before the signed-in check, so a signed-in day still uses up that
            // day's prompt.
            AppPrefs.setHomeSignShowTime(id, currentTime)
            if (info.sign == 1) {
                return
            }
            presenter.view?.showSignIn(info)
        }
    }

    override fun onError(e: ResponseException) {

    }
}
