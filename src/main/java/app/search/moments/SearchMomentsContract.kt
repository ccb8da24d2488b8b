/*
 * Defines the search screen's view and presenter. The presenter loads saved search records and
 * extra info and starts searches. The view displays records, extra info and a cleared keyword.
 */
package app.search.moments

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.SearchExtraInfo
import com.rentedex.app.db.model.SearchRecord

class SearchMomentsContract {

    interface View : LoadingView {

        /**
         * The list may be null; the clear-records observer passes null.
         */
        fun showRecords(records: List<SearchRecord>?)

        fun showExtraInfo(extraInfo: SearchExtraInfo)

        fun showKeywordCleared(keyword: String)

    }

    interface Presenter : BoundPresenterHolder<View> {

        fun loadSearchMoments()

        fun loadRecords()

        fun loadExtraInfo()

        fun search(keyword: String)

    }

}
