/*
 * Handles the reply to the set-password request for SetPasswordPresenter. On success it hides
 * loading, shows a success toast, marks the cached user info as having a password, and tells the
 * view. On failure it shows a failure toast and hides loading, and the view is not told.
 */
package app.user.passwd

import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.passwd.SetPasswordPresenter
import app.util.ToastUtil2
import com.google.gson.JsonElement

class SetPasswordObserver(private val presenter: SetPasswordPresenter) : ApiResponseObserver<JsonElement?>() {
    override fun onComplete() {

    }

    override fun onResponse(res: JsonElement?) {
        presenter.view?.hideLoading()
        ToastUtil2.show("设置成功")
        val userInfo = UserInfoManager.get().userInfo
        // The cached flag is changed only when user info is present; otherwise nothing is updated,
        // but the view is still notified.
        if (userInfo != null) {
            userInfo.passwdSet = true
        }
        presenter.view?.onPasswordSet()
    }

    override fun onError(e: ResponseException) {
        ToastUtil2.show("设置失败")
        presenter.view?.hideLoading()
    }



}
