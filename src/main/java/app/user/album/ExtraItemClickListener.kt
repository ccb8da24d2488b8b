/*
 * Handles taps on a profile's extra-info rows by the row's viewId: the user-id row copies the
 * shown id, and the wx row either copies the account or starts an unlock flow.
 */
package app.user.album

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R
import com.rentedex.app.bean.UserInfoManager

class ExtraItemClickListener(private val fragment: UserExtraFragment, view: RecyclerView?) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(itemView: View?, itemPosition: Int) {
        // -1 is RecyclerView.NO_POSITION, a row no longer bound to a position.
        if(-1 == itemPosition) {
            return
        }

        var clickItem = fragment.extraAdapter.getItem(itemPosition)
        when(clickItem.viewId) {
            R.id.item_user_extra_user_id-> {
                fragment.profileActivity?.detail?.showUserId?.let {
                    fragment.profileActivity?.copyInviteCodeToClipboard(it)
                }
            }

            R.id.item_user_extra_wx-> {
                // The unlock path needs both detail and unlockInfo, so a missing one ends the
                // click with no action.
                val detail = fragment.profileActivity?.detail ?: return
                var unlockInfo = fragment.profileActivity?.unlockInfo ?: return

                // Once unlocked the account is copied; otherwise the checker receives the
                // activity, detail and unlock info, and nothing happens if no checker is set.
                if(unlockInfo.isUnlock()){
                    fragment.profileActivity?.detail?.user?.wxAccount?.let {
                        fragment.profileActivity?.copyInviteCodeToClipboard(it)
                    }
                }else{

                    UserInfoManager.get().checker?.tryUnlockUser(fragment.activity as FragmentActivity, detail, unlockInfo)

                }
            }
        }
    }
}
