/*
 * On swipe-to-refresh, reruns the fragment's moment search for the current keyword with refresh
 * on, so the list is replaced rather than appended.
 */
package app.search.moments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/** 下拉刷新的监听器 */
class MomentsRefreshListener(private val fragment: SearchTopicMomentsResultFragment) :
    SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.presenter.searchMoments(fragment.getKeywordLiveData()?.value, true)
    }
}
