/*
 * Shows search extra info only when the request returns a non-null body. Errors and null bodies
 * are dropped without touching the view. No loading state is involved, so neither path has
 * anything to undo.
 */
package app.search.moments

import com.rentedex.app.bean.SearchExtraInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.search.SearchMomentsPresenter

class SearchMomentsExtraInfoObserver(private val presenter: SearchMomentsPresenter
) : ApiResponseObserver<SearchExtraInfo>() {

    override fun onError(e: ResponseException) {
        // Do nothing.
    }

    override fun onResponse(data: SearchExtraInfo?) {
        if (data != null) {
            presenter.view?.showExtraInfo(data)
        }
    }

    override fun onComplete() {
        // Do nothing.
    }

}
