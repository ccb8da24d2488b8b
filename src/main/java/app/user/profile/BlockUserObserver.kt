/*
 * Ends a block-user request started from the profile screen: the activity's loading indicator is
 * hidden either way, then a success toast or the error is shown.
 */
package app.user.profile

import com.google.gson.JsonElement
import app.util.ToastUtil2
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.UserProfileActivity

class BlockUserObserver(private val activity: UserProfileActivity) :
    ApiResponseObserver<JsonElement?>() {
    override fun onResponse(response: JsonElement?) {
        activity.hideLoading()
        ToastUtil2.show("拉黑成功")
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {
        activity.hideLoading()
        app.http.showError(e)
    }
}
