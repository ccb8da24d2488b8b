/*
 * Receives the logged-in user's profile after login. It hides the loading state of a weakly held
 * mobile-login view on both success and error, and passes a non-null profile to that view with the
 * earlier login result.
 */
package app.login

import com.rentedex.app.bean.LoginResult
import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import java.lang.ref.WeakReference

class HelperUserInfoObserver(
    private val viewRef: WeakReference<out LoginMobileContract.View>?,
    private val loginResult: LoginResult,
) : ApiResponseObserver<LoginUserInfo>() {
    override fun onComplete() {}

    override fun onError(e: ResponseException) {
        viewRef?.get()?.hideLoading()
    }

    override fun onResponse(info: LoginUserInfo?) {
        viewRef?.get()?.hideLoading()
        if (info != null) {
            viewRef?.get()?.onLoginUserInfo(loginResult, info)
        }
    }
}
