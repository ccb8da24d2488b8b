/*
 * Forwards a gift ranking response to the presenter's view when one is attached, and shows request
 * errors through showError.
 */
package app.gift.giftlist

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.gift.giftlist.GiftListPresenter
import com.rentedex.app.pages.moments.bean.GiftRankingListBean
import app.http.showError

/**
 * 打赏排行榜
 */
class GiftRankingObserver(private val presenter: GiftListPresenter) : ApiResponseObserver<ArrayList<GiftRankingListBean>>() {

    override fun onResponse(list: ArrayList<GiftRankingListBean>?) {

        // The response list must be non-null, because the !! throws on null.
        presenter.view?.showRankingList(list!!)

    }

    override fun onError(e: ResponseException) {

        showError(e)

    }

    override fun onComplete() {}

}
