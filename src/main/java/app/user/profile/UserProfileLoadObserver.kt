/*
 * Renders the result of a user-detail request into the profile view. A body shows the details and
 * content, while a null body or a failed request switches to error views. Loading is hidden on
 * every path.
 */
package app.user.profile

import com.rentedex.app.bean.UserDetail
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.UserProfilePresenter
import app.http.showError

class UserProfileLoadObserver(private val presenter: UserProfilePresenter) : ApiResponseObserver<UserDetail>() {

    override fun onResponse(userDetail: UserDetail?) {
        userDetail?.let {
            presenter.view?.showUserDetail(it)
            presenter.view?.showContentView()
        } ?: run {
            presenter.view?.showServerErrorView()
            presenter.view?.showNetworkErrorView()
        }
        presenter.view?.hideLoading()
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
        presenter.view?.showNetworkErrorView()
    }

    override fun onComplete() {

    }
}
