/*
 * Routes clicks in the date header to actions, using the date loaded into
 * activity.commentAdapter.dateDetail. The user panel opens the poster's profile. The like icon or
 * count asks the presenter to flip the like. The message button starts the unlock flow toward a
 * conversation with the poster. Until dateDetail is loaded, every branch does nothing.
 */
package app.date.comment

import android.view.View
import app.launch.Navigator
import com.rentedex.app.R
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.date.DateDetailActivity

class ActionClickListener(private val activity: DateDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.user -> {
                // 点击用户信息面板
                activity.commentAdapter.dateDetail?.let {
                    if (it.user != null) {
                        Navigator.openUserProfile(activity, it.user.id, it.user.gender)
                    }
                }
            }
            // The negation of the current state is sent, so a liked date (isLike true) goes out as
            // toggleLike(dateId, false).
            R.id.like, R.id.likeCount-> {
                // 点赞操作
                activity.commentAdapter.dateDetail?.let {
                    // 点赞约会请求
                    activity.presenter.toggleLike(activity.dateId, !it.isLike)
                }
            }
            // With no checker set, the safe call skips the unlock and the click has no effect.
            R.id.msg -> {
                // 点击消息按钮
                activity.commentAdapter.dateDetail?.let {
                    // 触发解锁
                    UserInfoManager.get().checker?.startUnlockFromActivity(activity, NavConversation(it.user))
                }
            }
        }
    }
}
