/*
 * Handles the result of clearing search records. It calls showRecords(null) on both success and
 * error, so the view gets the same update either way. The returned Int is not used.
 */
package app.search.moments

import com.rentedex.app.pages.search.SearchMomentsPresenter
import io.reactivex.observers.DisposableSingleObserver

class SearchMomentsDeleteObserver(private val presenter: SearchMomentsPresenter
) : DisposableSingleObserver<Int>() {

    override fun onSuccess(d: Int) {
        presenter.view?.showRecords(null)
    }

    override fun onError(e: Throwable) {
        presenter.view?.showRecords(null)
    }

}
