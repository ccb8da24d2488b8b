/*
 * A clickable holder for search history rows: a click looks up the SearchRecord at that position
 * in the activity's recordAdapter and runs the presenter's search again with its keyword.
 */
package app.invite.search.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.db.model.SearchRecord
import com.rentedex.app.invite.activity.serch.SearchInviteActivity

/**
 * Function: 搜索记录点击监听
 */
class SearchRecordClickListener(private val activity: SearchInviteActivity, view: RecyclerView) : app.ui.adapter.BaseRecyclerAdapter.ClickableHolder(view) {

    override fun onItemClick(view: View?, position: Int) {
        // NO_POSITION, or a position with no item, ends the click without a search.
        if (RecyclerView.NO_POSITION == position) {
            return
        }
        val item: SearchRecord = activity.recordAdapter.getItem(position) ?: return
        activity.presenter.search(item.keyword)
    }
}
