package app.invite.search.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.db.model.SearchRecord
import com.rentedex.app.invite.activity.serch.SearchInviteActivity
import f.q.a.e.d.c_2.a_2

/**
 * Function: 搜索记录点击监听
 */
class SearchRecordClickListener(private val activity: SearchInviteActivity, view: RecyclerView) : a_2(view) {

    override fun a(view: View?, position: Int) {
        // Skip rows with no adapter position, since getItem cannot look up NO_POSITION.
        if (RecyclerView.NO_POSITION == position) {
            return
        }
        val item: SearchRecord = activity.recordAdapter.getItem(position)
        activity.presenter.search(item.keyword)
    }
}
