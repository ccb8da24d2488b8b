/*
 * Follows a gift purchase from the detail screen. On success it toasts and reloads the gift
 * ranking for the adapter's moment when one is present; on failure it passes the exception to
 * PxPayHandler. Loading is hidden on every outcome, including completion.
 */
package app.moments.ui

import app.pay.PxPayHandler
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailActivity

class SendGiftObserver(val activity: MomentDetailActivity) :
    ApiResponseObserver<String>() {
    override fun onResponse(data: String?) {
        activity.hideLoading()
        com.hjq.toast.ToastUtils.show("赠送礼物成功")
        if (activity.commentAdapter.moment != null) {
            activity.presenter.loadGiftRanking(activity.commentAdapter.moment!!.id)
        }
    }

    override fun onComplete() {
        activity.hideLoading()
    }

    override fun onError(e: ResponseException) {
        activity.hideLoading()
        PxPayHandler.create(activity, e).handle()
    }
}
