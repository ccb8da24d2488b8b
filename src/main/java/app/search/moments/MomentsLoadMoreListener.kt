package app.search.moments

import com.rentedex.app.view.load.OnScrollLoadListener

class MomentsLoadMoreListener internal constructor(private val fragment: SearchTopicMomentsResultFragment) :
    OnScrollLoadListener() {
    override fun loadMore() {
        // The keyword may be null and is passed on unchecked, with refresh false to append.
        fragment.presenter.searchMoments(fragment.keyword?.value, false)
    }

    override fun onLoadStart() {}
    override fun onLoadEnd() {}
}
