/*
 * Passes each fetched page of sub-comments, which may be null, to the view together with the
 * refresh flag fixed at construction. Errors and completion are ignored, so a failed load leaves
 * the list as it was.
 */
package app.moments.ui

import com.rentedex.app.bean.MomentComment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentSubCommentPresenter

class MomentSubCommentsObserver(private val presenter: MomentSubCommentPresenter, private val refresh: Boolean) : ApiResponseObserver<List<MomentComment>>() {
    override fun onResponse(response: List<MomentComment>?) {
        presenter.view?.updateCommentListView(response, refresh)
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {

    }


}
