/*
 * Pairs a presenter that loads dynamic detail by game id with a LoadingView that receives the
 * resulting GameDetailListBean.
 */
package app.invite.contract

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.invite.bean.GameDetailListBean

class GameDetailsDynamicContract {

    interface Presenter : BoundPresenterHolder<View> {

        /**
         * 加载游戏详情
         */
        fun loadDynamicDetail(gameId: String)

    }

    interface View : LoadingView {
        fun showGameDetailList(bean: GameDetailListBean)
    }

}
