/*
 * Routes taps in a blacklist row. The row's action child passes the user's id and isUnblock to the
 * presenter's setBlacklisted, and any other child opens that user's profile.
 */
package app.user.profile

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.rentedex.app.R
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.user.BlacklistActivity

internal class BlacklistItemClickListener(private val activity: BlacklistActivity, view: RecyclerView) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemChildClick(view: View?, position: Int) {
        // The holder is no longer bound to an adapter row, so the adapter lookup would be invalid.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val user = activity.blacklistAdapter.getItem(position)
        when (view?.id) {
            R.id.action -> activity.presenter.setBlacklisted(user.id, user.isUnblock)
            else -> {
                // Open user profile activity.
                Navigator.openUserProfile(activity, user.id, user.gender)
            }
        }
    }
}
