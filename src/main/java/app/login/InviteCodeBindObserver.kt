/*
 * After the invite code is bound, fetches user info through the presenter, passing a
 * LoginUserInfoObserver that reports back to this observer's presenter. On failure it hides
 * loading and shows the error.
 */
package app.login


import com.rentedex.app.pages.login.TypeInviteCodePresenter
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import com.google.gson.JsonElement

class InviteCodeBindObserver(val presenter: TypeInviteCodePresenter) : ApiResponseObserver<JsonElement?>() {

    override fun onResponse(result: JsonElement?) {
        TypeInviteCodePresenter.fetchUserInfoFor(presenter, LoginUserInfoObserver(this))
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {

    }

}
