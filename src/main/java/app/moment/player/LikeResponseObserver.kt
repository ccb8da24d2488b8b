/*
 * Handles the server's reply to a like or unlike request made from the video player. On success it
 * hides the progress indicator and finds the moment with the requested id in the activity's moment
 * list. It sets that moment's like flag, moves its count by one and redraws the count and icon
 * inside the given item view. It then posts two EventBus events so that other screens can pick up
 * the new state. On error it hides the progress indicator and shows the error.
 */
package app.moment.player

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.bean.msg.CommentMsgEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import com.google.gson.JsonElement
import org.greenrobot.eventbus.EventBus

/**
 * like is the state the request asked for, not the previous state, and itemView is the page view
 * that holds the likeCount text and the like icon.
 */
class LikeResponseObserver(@field:SuppressLint("StaticFieldLeak") val activity: TCVodPlayerActivity, val mMomentId: String?, val like:Boolean, @field:SuppressLint("StaticFieldLeak") val itemView:View) : ApiResponseObserver<JsonElement>() {
    public override fun onResponse(response: JsonElement?) {
        activity.hideProgress()
        // When the activity has no moment list, nothing is updated and no events are posted.
        val iterator: Iterator<Moment?>? = TCVodPlayerActivity.getMomentList(activity)?.iterator()
        if (iterator != null) {
            while (iterator.hasNext()) {
                val next: Moment? = iterator.next()
                // TextUtils.equals treats two nulls as equal, and the break below stops at the
                // first match, so only one moment is changed.
                if (TextUtils.equals(mMomentId, next?.getId())) {
                    next?.setLike(like)
                    if (like) {
                        // The stored count moves by exactly one, for example 4 becomes 5 on like
                        // and 5 becomes 4 on unlike.
                        next?.setLikeCount(next.getLikeCount() + 1)
                    } else {
                        next?.setLikeCount(next.getLikeCount() - 1)
                    }
                    val likeCount = itemView.findViewById<TextView>(R.id.likeCount)
                    val zan = itemView.findViewById<ImageView>(R.id.like)
                    likeCount.setText(next!!.getLikeCount().toString())
                    if (like) {
                        zan.setImageResource(R.drawable.dianzanseleted)
                    } else {
                        zan.setImageResource(R.drawable.dianzan)
                    }

                    // The comment event is filled from the playback controller's current moment,
                    // not from the matched moment; a null current moment or a null field makes the
                    // elvis throw NullPointerException before anything is posted.
                    val commentMsgEvent = CommentMsgEvent()
                    commentMsgEvent.setComMid(TCVodPlayerActivity.getPlaybackController(activity).currentMoment?.id)
                    commentMsgEvent.setActivityUserId(TCVodPlayerActivity.getPlaybackController(activity).currentMoment?.userId)
                    commentMsgEvent.setFllow(TCVodPlayerActivity.getPlaybackController(activity).currentMoment?.isFllow?:throw NullPointerException())
                    commentMsgEvent.setLike(TCVodPlayerActivity.getPlaybackController(activity).currentMoment?.isLike?:throw NullPointerException())
                    commentMsgEvent.setCommentCount(TCVodPlayerActivity.getPlaybackController(activity).currentMoment?.commentCount?:throw NullPointerException())
                    commentMsgEvent.setLikeCount(TCVodPlayerActivity.getPlaybackController(activity).currentMoment?.likeCount?:throw NullPointerException())
                    EventBus.getDefault().post(commentMsgEvent)
                    // This event carries the matched moment's id, comment count, like flag and
                    // updated count.
                    EventBus.getDefault().post(UpdateMomentItemEvent(next.getId(), next.getCommentCount(), next.isLike, next.getLikeCount()))
                    break
                }
            }
        }
    }

    override fun onError(e: ResponseException) {
        activity.hideProgress()
        showError(e)
    }

    /**
     * Nothing to do here, because all work happens in onResponse or onError.
     */
    override fun onComplete() {

    }

}
