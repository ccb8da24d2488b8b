package app.invite.comment

import android.view.View
import com.rentedex.app.invite.activity.comment.GoCommentActivity
import app.launch.Navigator

/**
 * 跳转用户主页监听器
 */
class ChatClickListener(private val activity: GoCommentActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        // userId is asserted non-null and throws if activity.elsePublishBean is null, while gender
        // may pass through as null.
        Navigator.openUserProfile(
            activity,
            activity.elsePublishBean!!.userId,
            activity.elsePublishBean?.gender
        )
    }
}
