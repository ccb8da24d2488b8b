/*
 * Passes fetched sign info to the view of UserTaskPresenter. A null body or a missing view skips
 * the call, and errors are dropped silently.
 */
package app.user.profile

import com.rentedex.app.bean.task.SignInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.UserTaskPresenter

class SignInfoObserver(private val presenter: UserTaskPresenter) : ApiResponseObserver<SignInfo>() {
    override fun onResponse(t: SignInfo?) {
        if (t != null) {
            presenter.getView()?.showSignInfo(t)
        }
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {}
}
