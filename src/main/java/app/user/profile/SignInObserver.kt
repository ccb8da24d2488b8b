/*
 * Applies a successful sign-in to the SignInfo it was given by bumping the day count and marking
 * it signed, then updates the view. On failure it shows the error and calls reloadSignInfo.
 */
package app.user.profile

import com.google.gson.JsonElement
import app.http.showError
import com.rentedex.app.bean.task.SignInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.UserTaskPresenter

class SignInObserver internal constructor(private val presenter: UserTaskPresenter, private val signInfo: SignInfo) :
    ApiResponseObserver<JsonElement>() {
    override fun onResponse(empty: JsonElement?) {
        presenter.getView()?.hideLoading()
        // The object is changed in place, so any holder of the same SignInfo sees the new day and
        // sign values.
        signInfo.day = signInfo.day + 1
        signInfo.sign = 1

        // updateSignDay gets the count from before the increment. For example, day 6 becomes 7,
        // updateSignDay(6) is called, and onSevenDaysComplete follows.
        presenter.getView()?.updateSignDay(signInfo.day - 1)

        // 签到满7天
        if (signInfo.day == 7) {
            presenter.getView()?.onSevenDaysComplete()
        }
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {
        presenter.getView()?.hideLoading()
        showError(e)
        presenter.reloadSignInfo()
    }

}
