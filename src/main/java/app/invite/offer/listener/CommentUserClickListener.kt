/*
 * Handles taps on a commenter's avatar by opening that user's profile through Navigator. It
 * launches from the host's outer activity and uses the comment's user id and gender.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import com.rentedex.app.invite.bean.GameDetailListBean
import app.launch.Navigator

// 用户头像点击事件
class CommentUserClickListener(private val activity: OfferGameListDetailsActivity.OfferDetailsHost, private val comment:GameDetailListBean.CommentBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only an isAnonymous value of 2 leads to the profile. Every other value leaves the tap
        // with no effect.
        if (comment.isAnonymous == 2) {
            Navigator.openUserProfile(activity.outer, comment.commentUserId.toString(), comment.commentGender)
        }
    }
}
