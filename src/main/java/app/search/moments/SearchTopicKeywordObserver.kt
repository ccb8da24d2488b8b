/*
 * Starts a fresh moment search through the topic fragment's presenter each time the observed
 * keyword changes.
 */
package app.search.moments

import androidx.lifecycle.Observer

class SearchTopicKeywordObserver(private val fragment: SearchTopicMomentsResultFragment):Observer<String?> {
    override fun onChanged(t: String?) {
        fragment.presenter.searchMoments(t, refresh = true)
    }

}
