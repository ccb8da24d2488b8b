/*
 * Requests the next page of user results when scroll loading fires. It passes the current keyword,
 * or null if there is none, with refresh false.
 */
package app.search.moments

import com.rentedex.app.view.load.OnScrollLoadListener

class SearchUsersLoadMoreTask(private val fragment: SearchUsersResultFragment)
    : OnScrollLoadListener() {

    override fun onCompleteScrollLoad() {
        // Do nothing.
    }

    override fun onNoMoreData() {
        // Do nothing.
    }

    override fun onScrollLoad() {
        fragment.presenter.searchUsers(fragment.searchLiveDataOf()?.value, false)
    }
}
