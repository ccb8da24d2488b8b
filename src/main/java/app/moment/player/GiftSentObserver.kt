/*
 * After a gift request succeeds, hides loading, shows a toast, and refreshes the chart of the page
 * view at the activity's current position. Failures are handed to PxPayHandler. Every callback
 * hides the loading indicator, whichever one fires.
 */
package app.moment.player

import app.pay.PxPayHandler
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import com.hjq.toast.ToastUtils

/**
 * Observer for gift sending response.
 * 送礼成功处理
 */
internal class GiftSentObserver(
    private val activity: TCVodPlayerActivity
) : ApiResponseObserver<String>() {

    override fun onResponse(s: String?) {
        activity.hideLoading()
        ToastUtils.show("赠送礼物成功")

        // No refresh happens if the overlay, or a view for the current position, is missing.
        val tempView = TCVodPlayerActivity.overlay(activity)?.viewMap?.get(activity.currentPosition)
        tempView?.let { activity.getChart(it) }

    }

    override fun onComplete() {
        activity.hideLoading()
    }

    override fun onError(e: ResponseException) {
        activity.hideLoading()
        PxPayHandler.create(activity, e).handle()
    }
}
