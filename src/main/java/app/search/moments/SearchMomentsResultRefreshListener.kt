/*
 * Reloads moment results on pull-to-refresh. It passes refresh true with the current keyword,
 * which may be null.
 */
package app.search.moments

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class SearchMomentsResultRefreshListener(
        private val fragment: SearchMomentsResultFragment) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        fragment.presenter.loadMoments(fragment.searchLiveData?.value, true)
    }

}
