/*
 * Stores refreshed user info and passes its unread fans count to the main activity; null responses
 * and errors are ignored.
 */
package app.launch

import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.MainActivity
import app.chat.model.UnreadCounter

class MainUserInfoObserver(val activity : MainActivity) : ApiResponseObserver<LoginUserInfo>() {
    override fun onComplete() {

    }

    override fun onResponse(info: LoginUserInfo?) {
        if (info != null) {
            UserInfoManager.get().updateUserInfo(info)

            // The count is wrapped in an UnreadCounter, the type the activity's fans update takes.
            val counter = UnreadCounter()
            counter.count = info.unread_fans
            activity.updateFansEvent(counter)
        }

    }

    override fun onError(e: ResponseException) {

    }
}
