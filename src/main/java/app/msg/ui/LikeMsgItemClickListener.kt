/*
 * Handles taps on rows of the like message list. Tapping the avatar opens the liker's profile. Any
 * other tap opens the liked item, chosen by msg.type: type 0 is a moment and type 1 is a date. A
 * moment with no video_url opens its detail page. A moment with a video is rebuilt as a Moment
 * object and played in TCVodPlayerActivity.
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
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.msg.LikeMsgActivity
import com.rentedex.app.video.custom.player.TCVodPlayerActivity
import com.tencent.qcloud.ugckit.R

class LikeMsgItemClickListener(private val activity: LikeMsgActivity, view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view) {
    override fun onItemClick(view: View?, position: Int) {
        if(position==RecyclerView.NO_POSITION){
            return
        }
        // Returns quietly if the adapter has no item at that position.
        val msg = activity.msgAdapter.getItem(position) ?: return
        when(view?.id){
            R.id.avatar->{
                Navigator.openUserProfile(activity, msg.userId, msg.gender)
            }
            else->{
                if(msg.type==0){//动态
                   // TextUtils.isEmpty is true for both null and "", so either case opens the
                   // image-and-text detail by sourceId.
                   if(TextUtils.isEmpty(msg.video_url)){//图文
                       Navigator.startMomentDetail(activity,msg.sourceId)
                   }else{//视频
                       // A one-item list is built so the player receives a list, with index 0 as
                       // the start item.
                       var arrayList = java.util.ArrayList<Moment>()
                       var moment=Moment()
                       moment.imgUrl=msg.imgUrl
                       moment.city=msg.city
                       moment.videoUrl=msg.video_url
                       moment.likeCount=msg.likeCount
                       moment.commentCount=msg.commentCount
                       val userInfo= UserInfo()
                       // The moment's author is built from the to-user fields, not from userId,
                       // which the avatar branch uses.
                       userInfo.id=msg.toUserId
                       moment.title=msg.title
                       userInfo.headUrl=msg.toUserHeandUrl
                       userInfo.nickName=msg.toUserNickName
                       // The author's gender is copied from the signed-in user's info, not from
                       // the message, and is null when no user info is present.
                       userInfo.gender = UserInfoManager.get().getUserInfo()?.getGender()
                       userInfo.location=msg.location
                       moment.user=userInfo
                       moment.id=msg.sourceId
                       moment.content=msg.content
                       moment.videoCoverUrl=msg.imgUrl
                       moment.isLike=msg.isLike
                       moment.isFllow=msg.isFllow
                       moment.userId=msg.toUserId
                       moment.address=msg.address
                       arrayList.add(moment)
                       val intent = Intent(activity, TCVodPlayerActivity::class.java)
                       // The list, start position 0 and two fixed int values are passed under
                       // these extra keys.
                       intent.putExtra("txlive_info_list", arrayList)
                       intent.putExtra("txlive_info_position", 0)
                       intent.putExtra("TCLIVE_INFO_TYPE", -1)
                       intent.putExtra("CURRET_POSITION_PAGE", 1)
                       activity.startActivity(intent)
                   }
                }else if(msg.type==1){//相遇
                    // Type 1 opens the date detail by sourceId. Any other type does nothing.
                    Navigator.startDateDetail(activity,msg.sourceId)
                }
            }
        }

    }
}
