/*
 * Ends a gift-send request from the profile screen by hiding the loading indicator and toasting
 * success, or by handing the error to PxPayHandler.
 */
package app.user.profile

import app.util.ToastUtil2
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.UserProfileActivity
import app.pay.PxPayHandler

class GiftSendObserver(private val activity: UserProfileActivity) :
    ApiResponseObserver<String?>() {
    override fun onResponse(result: String?) {
        activity.hideLoading()
        ToastUtil2.show("赠送礼物成功")
    }

    /**
     * hideLoading can run twice, on response and again on complete, so it must tolerate repeat
     * calls.
     */
    override fun onComplete() {
        activity.hideLoading()
    }

    /**
     * Errors go to PxPayHandler with the activity, instead of the generic showError the other
     * observers use.
     */
    override fun onError(e: ResponseException) {
        activity.hideLoading()
        PxPayHandler
            .create(activity, e)
            .handle()
    }
}
