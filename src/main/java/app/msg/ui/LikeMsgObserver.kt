/*
 * Handles the like list request result by updating the presenter's page memo and its view. On
 * error it restores the memo status, shows the message and hides loading.
 */
package app.msg.ui

import com.rentedex.app.bean.LikeMessage
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.msg.LikeMsgPresenter

class LikeMsgObserver(private val presenter: LikeMsgPresenter, private val isLoadMore: Boolean) : ApiResponseObserver<List<LikeMessage>>() {

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.pageMemo.restoreStatus()
        presenter.view?.showError(e.msg)
        presenter.view?.hideLoading()
    }

    override fun onResponse(response: List<LikeMessage>?) {
        val size=response?.size?:0
        // A null list counts as size 0. With isLoadMore false and size 0, restoreStatus runs
        // instead of showLikes. Otherwise the list goes to the view as is.
        if(!isLoadMore&&size<=0){
            presenter.pageMemo.restoreStatus()
        }else{
            presenter.view?.showLikes(response,isLoadMore)
        }
        presenter.view?.hideLoading()
    }

}
