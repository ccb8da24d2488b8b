/*
 * Handles the reply to a gender save. It hides the loading indicator, writes the same gender into
 * the locally held user info, calls sync and then tells the view. On failure it shows the error
 * instead.
 */
package app.user.profile

import app.http.showError
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.SetGenderPresenter
import com.google.gson.JsonElement

class SetGenderObserver(private val presenter: SetGenderPresenter, private val gender: Int) : ApiResponseObserver<JsonElement>() {

    override fun onError(e: ResponseException) {
        presenter.view?.cancelLoading()
        e.showError()
    }

    override fun onComplete() {

    }

    override fun onResponse(t: JsonElement?) {
        presenter.view?.cancelLoading()

        // The local copy changes only if userInfo exists. With none, the apply block is skipped
        // but sync is still called.
        UserInfoManager.get().userInfo?.apply {
            this.gender = this@SetGenderObserver.gender
        }
        UserInfoManager.get().sync()

        presenter.view?.onGenderSaved()
    }
}
