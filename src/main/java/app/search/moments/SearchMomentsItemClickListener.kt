/*
 * Re-runs a search when a saved search-record row is tapped. It uses the keyword stored in that
 * row's record.
 */
package app.search.moments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter.BaseRecyclerAdapter
import com.rentedex.app.pages.search.SearchMomentsActivity

class SearchMomentsItemClickListener(private val activity: SearchMomentsActivity,
                                     view: RecyclerView
) : BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        // A detached holder reports -1, and returning early keeps getItem from receiving it.
        if (-1 == position) {
            return
        }
        val record = activity.recordAdapter.getItem(position)

        activity.presenter.search(record.keyword)
    }

}
