/*
 * Sends each emitted list of search records to the view, if one is attached. Errors are only
 * printed, which leaves the shown list as it was.
 */
package app.search.moments

import com.rentedex.app.db.model.SearchRecord
import com.rentedex.app.pages.search.SearchMomentsPresenter
import io.reactivex.observers.DisposableObserver

class SearchMomentsRecordsObserver(private val presenter: SearchMomentsPresenter
) : DisposableObserver<List<SearchRecord>>() {

    override fun onNext(data: List<SearchRecord>) {
        presenter.view?.showRecords(data)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {
        // Do nothing.
    }

}
