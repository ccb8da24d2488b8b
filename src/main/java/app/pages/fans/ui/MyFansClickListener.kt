/*
 * Routes taps on rows of the fans list: the tapped row's user comes from the activity's fan
 * adapter, and the tap either opens that user's profile or asks the presenter to follow or
 * unfollow them.
 */
package app.pages.fans.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import app.launch.Navigator
import com.rentedex.app.R
import com.rentedex.app.pages.fans.MyFansActivity

class MyFansClickListener(
    private val activity: MyFansActivity,
    recyclerView: RecyclerView,
) : BaseRecyclerAdapter.ClickableHolder(recyclerView) {

    override fun onItemClick(v: View?, position: Int) {
        // NO_POSITION means the holder no longer matches an adapter item, so there is no user to
        // look up.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val user = activity.fanAdapter.getItem(position)
        // A tap on anything but the action view, including a null view, opens the profile; the
        // action view requests the opposite of isFollow.
        if (v?.id != R.id.action) {
            Navigator.openUserProfile(activity, user.id, user.gender)

        } else {
            activity.presenter.follow(user.id, !user.isFollow)
        }
    }
}
