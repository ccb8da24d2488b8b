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
        // A row that is no longer in the adapter reports NO_POSITION and is ignored.
        if(position == RecyclerView.NO_POSITION) {
            return
        }
        val msg = activity.msgAdapter.getItem(position) ?: return
        when(view?.id) {
            // A tap on the avatar opens the commenter's profile, whatever the message type.
            R.id.avatar -> {
                Navigator.openUserProfile(activity, msg.userId, msg.gender)
            }
            else -> {
                // Type 0 refers to a moment and type 1 to a date. Any other type does nothing.
                if (msg.type == 0) {//这一句判别类型就好
                    if (TextUtils.isEmpty(msg.video_url)) {
                        Navigator.startMomentDetail(activity, msg.toId)
                    } else {
                        // A moment with a video opens the player on a one-item list built from the
                        // message. The author is activityUserId, and the nickname comes from
                        // toNickName.
                        var myarray = arrayListOf<Moment>()
                        var mokar = Moment()
                        mokar.imgUrl = msg.imgUrl
                        mokar.videoUrl = msg.video_url
                        mokar.likeCount = msg.likeCount
                        var maker = UserInfo()
                        maker.id = msg.activityUserId
                        mokar.title = msg.title
                        mokar.commentCount = msg.commentCount
                        maker.headUrl = msg.activityUserHeadUrl
                        maker.nickName = msg.toNickName
                        maker.gender = msg.gender
                        maker.location = msg.location
                        mokar.city = msg.city
                        mokar.user = maker
                        mokar.id = msg.toId
                        mokar.content = msg.content
                        mokar.videoCoverUrl = msg.imgUrl
                        mokar.like = msg.isLike
                        mokar.fllow = msg.isFllow
                        mokar.userId = msg.activityUserId
                        mokar.address = msg.address
                        myarray.add(mokar)
                        val intent = Intent(activity, TCVodPlayerActivity::class.java)
                        intent.putExtra("txlive_info_list", myarray)
                        // The list holds one item, so the start position is 0.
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
