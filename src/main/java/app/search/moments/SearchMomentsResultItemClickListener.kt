/*
 * Routes taps inside a moment result row by the id of the tapped child view. Avatar or name opens
 * the author's profile. Like or likeCount toggles the like. Image, any other id, or a null view
 * opens the moment detail.
 */
package app.search.moments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.launch.Navigator
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.R

class SearchMomentsResultItemClickListener(private val fragment: SearchMomentsResultFragment,
                                           view: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        // Rows without an adapter position are skipped before getItem is called.
        if (-1 == position) {
            return
        }
        val adapter = fragment.adapter
        val data = adapter.getItem(position)

        // A null view has no id and falls through to the else branch.
        when (view?.id) {
            R.id.avatar, R.id.name ->
                Navigator.openUserProfile(fragment.requireContext(), data.user.id, data.user.gender)
            com.rentedex.app.R.id.like, com.rentedex.app.R.id.likeCount ->
                fragment.presenter.toggleLike(data.id, !data.isLike)
            com.rentedex.app.R.id.image ->
                Navigator.startMomentDetailWithMoment(fragment.requireContext(), data)
            else ->
                Navigator.startMomentDetailWithMoment(fragment.requireContext(), data)
        }
    }
}
