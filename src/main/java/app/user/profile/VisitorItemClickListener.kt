/*
 * Opens the profile of the user behind a tapped visitor row. It looks up the record in the
 * fragment's adapter by position and starts the profile with the fragment's context.
 */
package app.user.profile

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import app.launch.Navigator
import com.rentedex.app.pages.user.VipVisitorsFragment

class VisitorItemClickListener(
    private val owner: VipVisitorsFragment,
    view: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        // NO_POSITION (-1) is not a valid adapter index, so such clicks are dropped.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val visitorRecord = owner.visitorAdapter.getItem(position)
        val context = owner.requireContext()
        Navigator.startUserProfile(context, visitorRecord.user)
    }
}
