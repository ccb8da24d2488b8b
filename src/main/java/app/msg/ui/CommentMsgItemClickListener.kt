/*
 * Handles taps on rows of the comment-message list in CommentMsgActivity. A tap on the avatar
 * opens the commenter's profile. Any other tap opens the commented item, chosen by msg.type. Type
 * 0 opens a moment: a detail page if there is no video URL, otherwise the video player. Type 1
 * opens a date detail, and other types do nothing.
 */
package app.msg.ui

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.UserInfo
import com.rentedex.app.pages.msg.CommentMsgActivity
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import com.tencent.qcloud.ugckit.R

class CommentMsgItemClickListener(private val activity: CommentMsgActivity, view: RecyclerView) :
    BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        // A row with no adapter position is ignored, and so is a position whose item is missing.
        if(position == RecyclerView.NO_POSITION) {
            return
        }
        val msg = activity.msgAdapter.getItem(position) ?: return
        when(view?.id) {
            R.id.avatar -> {
                Navigator.openUserProfile(activity, msg.userId, msg.gender)
            }
            else -> {
                if (msg.type == 0) {//这一句判别类型就好
                    if (TextUtils.isEmpty(msg.video_url)) {
                        Navigator.startMomentDetail(activity, msg.toId)
                    } else {
                        // The player takes a list of moments, so a one-item list is built from the
                        // message. The author id and moment userId both come from activityUserId,
                        // the author name comes from toNickName, and imgUrl also serves as the
                        // video cover.
                        var videoList = arrayListOf<Moment>()
                        var moment = Moment()
                        moment.imgUrl = msg.imgUrl
                        moment.videoUrl = msg.video_url
                        moment.likeCount = msg.likeCount
                        var author = UserInfo()
                        author.id = msg.activityUserId
                        moment.title = msg.title
                        moment.commentCount = msg.commentCount
                        author.headUrl = msg.activityUserHeadUrl
                        author.nickName = msg.toNickName
                        author.gender = msg.gender
                        author.location = msg.location
                        moment.city = msg.city
                        moment.user = author
                        moment.id = msg.toId
                        moment.content = msg.content
                        moment.videoCoverUrl = msg.imgUrl
                        moment.like = msg.isLike
                        moment.fllow = msg.isFllow
                        moment.userId = msg.activityUserId
                        moment.address = msg.address
                        videoList.add(moment)
                        // Position 0 points at the single moment in the list passed alongside it.
                        val intent = Intent(activity, TCVodPlayerActivity::class.java)
                        intent.putExtra("txlive_info_list", videoList)
                        intent.putExtra("txlive_info_position", 0)
                        intent.putExtra("TCLIVE_INFO_TYPE", -1)
                        intent.putExtra("CURRET_POSITION_PAGE", 1)

                        this.activity.startActivity(intent)
                    }
                } else if (msg.type == 1) {
                    Navigator.startDateDetail(activity, msg.toId)
                }
            }
        }


    }

}
