/*
 * Shows the URL returned by an upload request as a toast on the presenter's view. A null URL,
 * errors and completion do nothing.
 */
package app.moments.ui

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.PostMomentPresenter

class UploadUrlObserver(private val presenter: PostMomentPresenter)
    : ApiResponseObserver<String>() {

    override fun onResponse(url: String?) {
        if (url != null) {
            presenter.view?.showToast(url)
        }
    }

    override fun onError(e: ResponseException) {

    }

    override fun onComplete() {

    }
}
