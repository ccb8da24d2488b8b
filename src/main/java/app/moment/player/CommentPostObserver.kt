/*
 * Handles the server's reply to posting a comment. The new comment goes to the top of the open
 * comment list, two EventBus events carry the moment's updated counts to other listeners, and the
 * visible comment count on the current page is raised. The input is then cleared and the sheet
 * hidden. The loading indicator that CommentSendClickListener started is dismissed on both success
 * and error.
 */
package app.moment.player

import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.bean.event.UpdateMomentItemEvent
import com.rentedex.app.bean.msg.CommentMsgEvent
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import app.http.showError
import org.greenrobot.eventbus.EventBus
import app.util.ToastUtil2

class CommentPostObserver(val sender: CommentSendClickListener) :
    ApiResponseObserver<MomentComment>() {

    override fun onComplete() {}

    override fun onResponse(comment: MomentComment?) {
        val activity = sender.activity
        activity.dismissLoading()
        // A null body skips only the list insert; the toast, events and counter update still run.
        comment?.let {
            val adapter = TCVodPlayerActivity.commentRecyclerView(activity).adapter as TCVodPlayerActivity.DetailCommentAdapter
            adapter.dataSet.add(0, it)  // 添加评论到列表顶部
            TCVodPlayerActivity.commentRecyclerView(activity).adapter?.notifyDataSetChanged()  // 刷新RecyclerView
        }
        ToastUtil2.show("评论成功")
        val commentEvent = CommentMsgEvent().apply {
            this.comMid = TCVodPlayerActivity.playbackController(activity).currentMoment()?.id
            this.activityUserId = TCVodPlayerActivity.playbackController(activity).currentMoment()?.userId
            this.isFllow = TCVodPlayerActivity.playbackController(activity).currentMoment()?.isFllow!!
            // The event reports the count plus one while the stored moment is still unchanged; the
            // stored value is only raised further down.
            this.commentCount = TCVodPlayerActivity.playbackController(activity).currentMoment()?.commentCount!! + 1
            this.likeCount = TCVodPlayerActivity.playbackController(activity).currentMoment()?.likeCount!!
        }
        EventBus.getDefault().post(commentEvent)

        // 刷新列表
        val momentId = TCVodPlayerActivity.playbackController(activity).currentMoment()!!.id
        // This is also read before the increment at the end, so both events carry the same count:
        // for example, 4 stored becomes 5 in each event.
        val commentCount = TCVodPlayerActivity.playbackController(activity).currentMoment()!!.commentCount + 1
        val isLike = TCVodPlayerActivity.playbackController(activity).currentMoment()!!.isLike
        val likeCount = TCVodPlayerActivity.playbackController(activity).currentMoment()!!.likeCount
        val updateMomentEvent = UpdateMomentItemEvent(momentId, commentCount, isLike, likeCount)
        EventBus.getDefault().post(updateMomentEvent)

        val currentItemView = TCVodPlayerActivity.playbackController(activity).currentItemView()
        val tvCommentCount = currentItemView?.findViewById<TextView>(R.id.talk_count)
        // The stored count is raised only here, so the label below shows the same value the events
        // announced.
        TCVodPlayerActivity.playbackController(activity).currentMoment()?.apply {
            this.commentCount = this.commentCount + 1
        }
        tvCommentCount?.let {
            it.text = TCVodPlayerActivity.playbackController(activity).currentMoment()?.commentCount.toString()
        }

        sender.commentInput.setText("")
        activity.hideCommentSheet()  // 收起评论窗口
    }

    override fun onError(codeException: ResponseException) {
        sender.activity.dismissLoading()
        codeException.showError()
    }
}
