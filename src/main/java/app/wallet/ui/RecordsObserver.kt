/*
 * Applies one page of wallet records to the view, handling a refresh differently from a further
 * page.
 */
package app.wallet.ui

import com.rentedex.app.bean.WalletRecord
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.wallet.WalletRecordsPresenter

class RecordsObserver(private val presenter: WalletRecordsPresenter,
                      private val refresh: Boolean) : ApiResponseObserver<List<WalletRecord>>() {
    override fun onResponse(t: List<WalletRecord>?) {
        // A null list counts as size 0; an empty refresh shows the empty state, while an empty
        // further page only calls pageMemo.restoreStatus.
        val size = t?.size ?: 0
        if(size>0) {
            presenter.view?.updateRecordsListView(t, refresh)
            presenter.view?.showContent()
        } else if(refresh){
            presenter.view?.updateRecordsListView(t, refresh)
            presenter.view?.showEmpty()
        } else {
            presenter.pageMemo.restoreStatus()
        }
        // Loading is hidden on every branch.
        presenter.view?.hideLoading()
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        // A failed further page only hides loading; only a failed refresh shows the network error
        // view.
        if(refresh) {
            presenter.view?.showNetworkError()
        }
    }

    override fun onComplete() {
    }
}
