/*
 * Handles the gift list request result by updating the presenter's page memo and its view. On
 * error it restores the memo status, hides loading and shows the message.
 */
package app.msg.ui

import com.rentedex.app.bean.ReceiveGiftMessage
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.msg.GiftMsgPresenter

class GiftMsgObserver(private val presenter: GiftMsgPresenter, private val isLoadMore: Boolean) : ApiResponseObserver<List<ReceiveGiftMessage>>() {

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.pageMemo.restoreStatus()
        presenter.view?.hideLoading()
        presenter.view?.showError(e.msg)
    }

    override fun onResponse(response: List<ReceiveGiftMessage>?) {
        val size=response?.size?:0
        // With isLoadMore true, the list goes to the view unchanged, even when null or empty.
        if(isLoadMore){
            presenter.view?.showGifts(response,isLoadMore)
        }else{
            // With isLoadMore false, a size of 0 (null or empty list) calls restoreStatus instead
            // of showGifts.
            if(size==0){
                presenter.pageMemo.restoreStatus()
            }else{
                presenter.view?.showGifts(response,isLoadMore)
            }
        }
        presenter.view?.hideLoading()
    }

}
