/*
 * Finishes a login by passing the fetched user info, together with the earlier LoginResult, to the
 * view. The view is held weakly, so a collected view or a null reference turns every call into a
 * no-op.
 */
package app.login

import com.rentedex.app.bean.LoginResult
import com.rentedex.app.bean.LoginUserInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import java.lang.ref.WeakReference

class LoginResultObserver(private val viewRef: WeakReference<out LoginHelper.View>?, private val loginResult: LoginResult) : ApiResponseObserver<LoginUserInfo?>() {

    override fun onError(e: ResponseException) {
        viewRef?.get()?.hideLoading()
    }

    override fun onResponse(info: LoginUserInfo?) {
        viewRef?.get()?.hideLoading()
        // A null info still hides loading but skips onLoginUserInfo.
        info?.let {
            viewRef?.get()?.onLoginUserInfo(loginResult, it)
        }
    }

    override fun onComplete() {

    }
}
