/*
 * When the scroll listener asks for more, it runs the fragment's moment search again with the
 * current keyword and refresh off, so results are appended.
 */
package app.search.moments

import com.rentedex.app.view.load.OnScrollLoadListener

class MomentsLoadMoreListener internal constructor(private val fragment: SearchTopicMomentsResultFragment) :
    OnScrollLoadListener() {
    override fun onScrollLoad() {
        fragment.presenter.searchMoments(fragment.getKeywordLiveData()?.value, false)
    }

    override fun onCompleteScrollLoad() {}
    override fun onNoMoreData() {}
}
