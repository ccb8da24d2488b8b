/*
 * Pairs the gift list screen's view, which displays the gift ranking list, with a presenter bound
 * to that view that refreshes a moment by its id.
 */
package app.gift.giftlist

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.pages.moments.bean.GiftRankingListBean

class GiftListContract {

    interface GiftListView : LoadingView {
        /**
         * 显示打赏列表
         */
        fun showRankingList(list: List<GiftRankingListBean>)

    }

    interface Presenter : BoundPresenterHolder<GiftListView> {
        /**
         * 刷新动态
         */
        fun refreshMoment(id: String)

    }

}
