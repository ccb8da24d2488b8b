/*
 * After a successful delete, hides the loading indicator and posts a DeleteMomentEvent with the
 * moment's id. It then either removes the moment from the pager list and moves to a neighbouring
 * page, or finishes the activity. On error it hides loading and shows the message.
 */
package app.moment.player

import com.rentedex.app.bean.event.DeleteMomentEvent
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import org.greenrobot.eventbus.EventBus

internal class DeleteMomentObserver(
    private val listener: DeleteMomentClickListener
) : ApiResponseObserver<JsonElement>() {

    override fun onComplete() {

    }

    override fun onResponse(data: JsonElement?) {
        listener.activity.hideLoading()
        ToastUtils.show("动态已删除")
        val curMoment = listener.activity.commentAdapter.moment
        EventBus.getDefault().post(DeleteMomentEvent(curMoment?.id))
        if (listener.activity.getListPosition() != -1) {
            // With only one moment left, the list is not trimmed and the screen closes instead.
            if (listener.activity.momentList!!.size > 1) {
                listener.activity.momentList?.remove(
                    listener.activity.commentAdapter.moment
                )
                // The adapter refresh is bracketed by setLoading(true) and setLoading(false).
                TCVodPlayerActivity.overlay(listener.activity)?.setLoading(true)
                TCVodPlayerActivity.overlay(listener.activity)?.notifyDataSetChanged()
                TCVodPlayerActivity.overlay(listener.activity)?.setLoading(false)
                // Choosing the neighbour: at position 0 or 1 the pager moves forward (1 → 2); any
                // other position moves back one (4 → 3), because the last two branches do the same
                // thing.
                if (listener.activity.currentPosition - 1 <= 0) {
                    listener.activity.viewPager?.setCurrentItem(listener.activity.currentPosition + 1)
                } else if (listener.activity.currentPosition + 1 > listener.activity.momentList!!.size - 1) {
                    listener.activity.viewPager
                        ?.setCurrentItem(listener.activity.currentPosition - 1)
                } else {
                    listener.activity.viewPager
                        ?.setCurrentItem(listener.activity.currentPosition - 1)
                }
                return
            }
        }
        // Reached when getListPosition() returns -1 or when only a single moment remains.
        listener.activity.finish()

    }

    override fun onError(e: ResponseException) {
        listener.activity.hideLoading()
        ToastUtils.show(e.message)
    }
}
