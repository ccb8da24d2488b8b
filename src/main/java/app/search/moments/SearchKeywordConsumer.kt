/*
 * Reloads moments from the first page whenever the observed keyword changes, passing a null
 * keyword on unchanged.
 */
package app.search.moments

import androidx.lifecycle.Observer

class SearchKeywordConsumer(val fragment:SearchMomentsResultFragment):Observer<String?>{
    override fun onChanged(t: String?) {
        fragment.presenter.loadMoments(t,true)
    }
}
