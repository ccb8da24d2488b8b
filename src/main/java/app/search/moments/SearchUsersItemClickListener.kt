/*
 * Handles taps in user search results. The action button calls presenter.loadUsers with the user's
 * id and the inverse of isFollow. Any other view, including a null one, opens the user's profile.
 */
package app.search.moments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R

class SearchUsersItemClickListener(private val fragment: SearchUsersResultFragment,
                                   view: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        // Skipping NO_POSITION keeps getItem from receiving an invalid index.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val info = fragment.adapter.getItem(position)
        when(view?.id) {
            R.id.action ->
                fragment.presenter.loadUsers(info.id, !info.isFollow)
            else ->
                Navigator.openUserProfile(fragment.requireContext(), info.id, info.gender)
        }
    }
}
