/*
 * Handles a successful follow: hides the follow button, marks the moment as followed, records the
 * author in the activity's follow map, and sends a fan message. It then posts a comment event and
 * an attention event on EventBus so other screens can update. Errors go to showError, and
 * onComplete does nothing.
 */
package app.moment.player

import android.view.View
import com.rentedex.app.bean.AttentionEvent
import com.rentedex.app.bean.msg.CommentMsgEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.common.util.FansMessageSender
import app.http.showError
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import org.greenrobot.eventbus.EventBus

internal class AttentionObserver(
    private val clickListener: AttentionClickListener
) : ApiResponseObserver<JsonElement>() {

    override fun onComplete() {

    }

    override fun onResponse(data: JsonElement?) {
        clickListener.imageAttention.visibility = View.GONE
        ToastUtils.show("关注成功")

        clickListener.moment.isFllow = true
        val tempUserMap = clickListener.overlay.activity.followMap
        // Only the first moment stored for a user is kept; following the same user again leaves
        // the earlier entry.
        if (tempUserMap[clickListener.moment.userId] == null) {
            tempUserMap.put(clickListener.moment.userId, clickListener.moment)
        }
        FansMessageSender.sendFansMessage(clickListener.moment.userId)
        val event = AttentionEvent()
        event.isFllow = clickListener.moment.isFllow
        event.userId = clickListener.moment.userId
        event.momId = clickListener.moment.id
        val msgEvent = CommentMsgEvent()
        // These fields come from the comment adapter's current moment, which can differ from the
        // clicked moment; the !! lines below require that moment to be set.
        msgEvent.comMid = clickListener.overlay.activity.commentAdapter.moment?.id
        msgEvent.activityUserId = clickListener.overlay.activity.commentAdapter.moment?.userId
        msgEvent.isFllow = clickListener.overlay.activity.commentAdapter.moment!!.isFllow
        msgEvent.isLike = clickListener.overlay.activity.commentAdapter.moment!!.isLike
        msgEvent.commentCount = clickListener.overlay.activity.commentAdapter.moment!!.commentCount
        msgEvent.likeCount= clickListener.overlay.activity.commentAdapter.moment!!.likeCount
        // The comment event is posted before the attention event.
        EventBus.getDefault().post(msgEvent)
        EventBus.getDefault().post(event)
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }
}
