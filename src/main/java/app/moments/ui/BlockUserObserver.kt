/*
 * Handles the reply to a block request made from the moment detail screen. Whether it succeeds or
 * fails, the activity's loading indicator is hidden first, and then a success toast or the error
 * is shown.
 */
package app.moments.ui

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailActivity
import app.http.showError

class BlockUserObserver(val activity: MomentDetailActivity) :
    ApiResponseObserver<com.google.gson.JsonElement>() {
    override fun onResponse(response: com.google.gson.JsonElement?) {
        activity.hideLoading()
        com.hjq.toast.ToastUtils.show("拉黑成功")
    }

    override fun onError(e: ResponseException) {
        activity.hideLoading()
        showError(e)
    }

    override fun onComplete() {}
}
