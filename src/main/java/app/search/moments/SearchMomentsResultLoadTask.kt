package app.search.moments

import com.rentedex.app.view.load.OnScrollLoadListener

class SearchMomentsResultLoadTask(private val fragment: SearchMomentsResultFragment)
    : OnScrollLoadListener() {

    override fun onScrollUp() {
        // Do nothing.
    }

    override fun onScrollDown() {
        // Do nothing.
    }

    override fun loadMore() {
        // Appends the next results with refresh = false, using the current keyword, which may be
        // null.
        fragment.presenter.loadMoments(fragment.searchLiveDataOf()?.value, false)
    }

}
