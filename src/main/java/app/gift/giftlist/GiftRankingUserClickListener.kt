/*
 * Opens a profile for the clicked ranking entry, and chooses the route by whether the moment's
 * owner is the current user.
 */
package app.gift.giftlist

import android.content.Intent
import android.view.View
import app.common.util.InputValidator
import app.launch.Navigator
import com.rentedex.app.pages.moments.bean.GiftRankingListBean
import com.rentedex.app.pages.gift.giftlist.GiftListActivity
import com.rentedex.app.pages.user.UserProfileActivity

/**
 * 进入用户资料界面
 */
class GiftRankingUserClickListener(private val host: GiftListActivity.GiftRankingAdapter, private val bean: GiftRankingListBean) : View.OnClickListener {

    override fun onClick(v: View) {
        // moment must be non-null here, or the click throws.
        val moment = host.activity.moment
        val currentUserId = moment!!.getUserId()

        // If the moment belongs to the current user, UserProfileActivity starts directly with the
        // entry's user id as the "userId" extra. Otherwise Navigator opens the profile with that
        // id and the gender.
        if (InputValidator.isCurrentUser(currentUserId)) {

            val intent = Intent(host.activity.context, UserProfileActivity::class.java)
            intent.putExtra("userId", bean.userId.toString())
            host.activity.context.startActivity(intent)
        } else {
            Navigator.openUserProfile(host.activity, bean.userId.toString(), bean.gender)
        }
    }
}
