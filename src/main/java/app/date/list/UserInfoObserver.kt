/*
 * Receives a user's info for DateListPresenter and, when it is non-null and a view is attached,
 * shows the date action dialog for that user. Failures are shown through showError.
 */
package app.date.list

import com.rentedex.app.bean.UserInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.DateListPresenter
import app.http.showError

class UserInfoObserver(private val presenter: DateListPresenter) :
    ApiResponseObserver<UserInfo?>() {

    override fun onResponse(userInfo: UserInfo?) {
        // A null body silently does nothing.
        if (userInfo != null) {
            presenter.view?.showDateActionDialog(userInfo)
        }
    }

    override fun onError(e: ResponseException) {
        e.showError()
    }

    override fun onComplete() {
    }
}
