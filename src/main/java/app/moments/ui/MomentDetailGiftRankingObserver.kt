/*
 * Sends the gift ranking fetch result to the detail view. Success passes true with the returned
 * list. Failure passes false with a new empty list, so the view gets a list to render in both
 * cases.
 */
package app.moments.ui

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailPresenter
import com.rentedex.app.pages.moments.bean.GiftRankingListBean

class MomentDetailGiftRankingObserver(private val presenter: MomentDetailPresenter) : ApiResponseObserver<ArrayList<GiftRankingListBean>>() {
    override fun onResponse(response: ArrayList<GiftRankingListBean>?) {
        presenter.view?.showGiftRanking(true, response!!)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.showGiftRanking(false, ArrayList<GiftRankingListBean>())
    }

    override fun onComplete() {
    }

}
