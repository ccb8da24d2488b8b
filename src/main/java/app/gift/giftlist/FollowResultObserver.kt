/*
 * Applies a finished follow or unfollow to the screen and the rest of the app. It stores the new
 * state on the ranking entry, redraws that row and posts three events on the default EventBus. On
 * an error it calls showError and leaves the entry unchanged.
 */
package app.gift.giftlist

import com.rentedex.app.bean.AttentionEvent
import com.rentedex.app.bean.event.TvVideoEvent
import com.rentedex.app.bean.msg.CommentMsgEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import com.google.gson.JsonElement
import app.util.ToastUtil2
import org.greenrobot.eventbus.EventBus

class FollowResultObserver(private val parent: FollowClickListener, private val followType: Int) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(response: JsonElement?) {

        val tvVideoEvent = TvVideoEvent()
        val attentionEvent = AttentionEvent()

        // A followType of 1 was a follow, so the entry becomes "1". Any other value is an unfollow
        // and sets "0", which FollowClickListener reads on the next click.
        if (followType == 1) {

            ToastUtil2.show("关注成功")
            parent.bean.setIsFollowed("1")
            tvVideoEvent.setFloow(true)
            attentionEvent.setFllow(true)
        } else {

            ToastUtil2.show("取消关注成功")
            parent.bean.setIsFollowed("0")
            tvVideoEvent.setFloow(false)
            attentionEvent.setFllow(false)
        }
        parent.host.notifyItemChanged(parent.position)
        EventBus.getDefault().post(tvVideoEvent)
        // The attention event's user and moment fields are set here, before it is posted last.
        attentionEvent.setUserId(parent.bean.userId.toString())
        attentionEvent.setMomId("")
        val commentMsgEvent = CommentMsgEvent()
        EventBus.getDefault().post(commentMsgEvent)
        EventBus.getDefault().post(attentionEvent)
    }

    override fun onComplete() {

    }

    override fun onError(e: ResponseException) {
        showError(e)
    }

}
