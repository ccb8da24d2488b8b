/*
 * When the user swipes to refresh, this asks the presenter to reload the date list as a
 * user-triggered refresh, then refreshes the message count if the parent fragment is a
 * HomeFragment.
 */
package app.date.list

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.rentedex.app.pages.main.DateListFragment

class DateListRefreshListener(private val fragment: DateListFragment) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.presenter.refreshList(byUser = true)
        // refresh msg count
        val parent = fragment.parentFragment
        if (parent != null) {
            (parent as? HomeFragment)?.refreshMsgCountInfo()
        }
    }

}
