package app.search.moments

import com.rentedex.app.view.load.OnScrollLoadListener

class SearchUsersLoadMoreTask(private val fragment: SearchUsersResultFragment)
    : OnScrollLoadListener() {

    override fun onScrollUp() {
        // Do nothing.
    }

    override fun onScrollDown() {
        // Do nothing.
    }

    /**
     * Appends with the current keyword. The keyword is null when no search live data exists.
     */
    override fun loadMore() {
        fragment.presenter.searchUsers(fragment.searchLiveDataOf()?.value, false)
    }
}
