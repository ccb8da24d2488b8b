/*
 * Loads the next page of moment results when scroll loading fires. It passes the fragment's
 * current keyword with refresh false. Completion and end-of-data need no action.
 */
package app.search.moments

import com.rentedex.app.view.load.OnScrollLoadListener

class SearchMomentsResultLoadTask(private val fragment: SearchMomentsResultFragment)
    : OnScrollLoadListener() {

    override fun onCompleteScrollLoad() {
        // Do nothing.
    }

    override fun onNoMoreData() {
        // Do nothing.
    }

    override fun onScrollLoad() {
        // If the LiveData or its value is null, the keyword passed is null.
        fragment.presenter.loadMoments(fragment.searchLiveData?.value, false)
    }

}
