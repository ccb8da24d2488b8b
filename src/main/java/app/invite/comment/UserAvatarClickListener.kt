/*
 * Opens the profile of the row's toUser, passed as a string together with the row's gender, from
 * the adapter's activity.
 */
package app.invite.comment

import android.view.View
import com.rentedex.app.invite.activity.comment.GoCommentListActivity
import com.rentedex.app.invite.bean.CommentListBean
import app.common.util.InputValidator
import app.launch.Navigator

/**
 * 评论项点击监听器，跳转用户主页
 */
class UserAvatarClickListener(
    private val adapter: GoCommentListActivity.CommentListAdapter,
    private val data: CommentListBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // All three branches make the same call and differ only in their test. They check for
        // isAnonymous of 2, for toUser being the current user, or for a description of exactly
        // "我的评价". A row meeting none of these ignores the click.
        if (data.comment.isAnonymous == 2) {
            Navigator.openUserProfile(
                adapter.activity,
                data.toUser.toString(),
                data.gender
            )
        } else if (InputValidator.isCurrentUser(data.toUser.toString())) {
            Navigator.openUserProfile(
                adapter.activity,
                data.toUser.toString(),
                data.gender
            )
        } else if (data.description == "我的评价") {
            Navigator.openUserProfile(
                adapter.activity,
                data.toUser.toString(),
                data.gender
            )
        }
    }
}
