/*
 * Handles a successful follow of the moment's author. It marks the moment held by the comment
 * adapter as followed, sends a fans message to that author, and broadcasts the new state on the
 * default EventBus so other screens can sync. Errors are only shown.
 */
package app.moments.ui

import app.common.util.FansMessageSender
import app.http.showError
import com.rentedex.app.bean.AttentionEvent
import com.rentedex.app.bean.msg.CommentMsgEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailActivity
import org.greenrobot.eventbus.EventBus

class FollowUserObserver(val activity: MomentDetailActivity) :
    ApiResponseObserver<com.google.gson.JsonElement>() {
    override fun onResponse(response: com.google.gson.JsonElement?) {
        com.hjq.toast.ToastUtils.show("关注成功")
        // This is set before the events are built, so both events carry isFllow true.
        activity.commentAdapter.moment?.isFllow = true
        FansMessageSender.sendFansMessage(activity.commentAdapter.moment?.userId)
        val event = AttentionEvent()
        // From here on the adapter's moment must be non-null, because each of these !! reads
        // throws on null.
        event.isFllow = activity.commentAdapter.moment!!.isFllow
        event.userId = activity.commentAdapter.moment?.userId
        event.momId = activity.commentAdapter.moment?.id

        val eventComment = CommentMsgEvent()
        eventComment.comMid = activity.commentAdapter.moment?.id
        eventComment.activityUserId = activity.commentAdapter.moment?.userId
        eventComment.isFllow = activity.commentAdapter.moment?.isFllow!!
        eventComment.isLike = activity.commentAdapter.moment?.isLike!!
        eventComment.commentCount = activity.commentAdapter.moment?.commentCount!!
        eventComment.likeCount = activity.commentAdapter.moment?.likeCount!!
        // The comment event is posted before the attention event.
        EventBus.getDefault().post(eventComment)
        EventBus.getDefault().post(event)
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

    override fun onComplete() {}
}
