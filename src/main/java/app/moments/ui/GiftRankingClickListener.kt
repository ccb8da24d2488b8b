/*
 * Handles a tap on one gift ranking entry. An entry of type 1 opens the flower gift picker aimed
 * at that entry's user, unless that user is the current user, who gets a toast instead. Any other
 * type opens the entry user's profile: UserProfileActivity is started directly when the moment
 * belongs to the current user, and the Navigator is used otherwise.
 */
package app.moments.ui

import android.content.Intent
import android.view.View
import com.rentedex.app.R
import com.rentedex.app.pages.gift.SelectFlowerGiftNewActivity
import com.rentedex.app.pages.moments.MomentDetailActivity
import com.rentedex.app.pages.moments.bean.GiftRankingListBean
import com.rentedex.app.pages.user.UserProfileActivity

class GiftRankingClickListener(
    val adapter: MomentDetailActivity.Send_GiftRAdapter,
    val item: GiftRankingListBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (item.type == 1) {
            if (adapter.activity.isCurrentUser(item.userId.toString())) {
                com.hjq.toast.ToastUtils.show(adapter.activity.getString(R.string.sendMe))
            } else {
                val intent =
                    Intent(adapter.activity, SelectFlowerGiftNewActivity::class.java)
                intent.putExtra("target_id", item.userId)
                // The result comes back to the activity's onActivityResult under request code 100.
                adapter.activity.startActivityForResult(intent, 100)
            }
        } else {
            // Requires the adapter's moment to be loaded, because the !! check throws on null.
            if (adapter.activity.isCurrentUser(adapter.activity.commentAdapter.moment!!.userId)) {
                val intent =
                    Intent(
                        adapter.activity.context,
                        UserProfileActivity::class.java
                    )
                intent.putExtra("userId", item.userId.toString())
                adapter.activity.context.startActivity(intent)
            } else {
                app.launch.Navigator.openUserProfile(
                    adapter.activity,
                    item.userId.toString(),
                    item.gender
                )

            }
        }
    }
}
