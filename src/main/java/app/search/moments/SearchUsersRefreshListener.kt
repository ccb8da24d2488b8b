/*
 * Restarts the user search on pull-to-refresh with the current keyword and refresh true.
 */
package app.search.moments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SearchUsersRefreshListener(private val fragment: SearchUsersResultFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.presenter.searchUsers(fragment.searchLiveDataOf()?.value, true)
    }

}
