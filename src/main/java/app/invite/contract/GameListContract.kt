/*
 * Declares the contract between the game-list screen and its presenter. The View shows games,
 * receptions and orders and is told of errors. PagingView adds a first-page reload and an
 * emptiness check. The Presenter refreshes, loads games by page and type, and submits common and
 * search requests, each with a showLoading flag.
 */
package app.invite.contract

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.CommonSubmitBeanS
import com.rentedex.app.invite.bean.GameList
import com.rentedex.app.invite.bean.GameOrderBean
import com.rentedex.app.invite.bean.SerchInviteBean

class GameListContract {

    interface View : LoadingView {
        fun showGameList(list: GameList)
        fun showReceptions(list: List<CommonReception>)
        fun showGameOrders(list: List<GameOrderBean>)
        /**
         * The game-list observers call this after showing an error message, once paging has
         * already been finished.
         */
        fun onError()
    }

    /**
     * A game-list view that pages by itself: reloadFirstPage on pull-down, isDataEmpty for the
     * empty and first-load checks.
     */
    interface PagingView : View {
        fun reloadFirstPage()
        fun isDataEmpty(): Boolean
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun refreshGames(showLoading: Boolean)

        fun loadGames(showLoading: Boolean, page: Int, type: Int)
        fun submitCommon(bean: CommonSubmitBeanS, showLoading: Boolean)
        fun submitSearch(bean: SerchInviteBean, showLoading: Boolean)
    }
}
