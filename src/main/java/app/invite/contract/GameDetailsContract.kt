package app.invite.contract

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.invite.bean.GameDetailBean
import com.rentedex.app.invite.bean.GameDetailListBean
import com.rentedex.app.invite.bean.GameSubmitBean

class GameDetailsContract {

    /**
     * Presenter typed to this contract's View through BoundPresenterHolder. Only takeGame
     * accepts a null gameId.
     */
    interface Presenter : BoundPresenterHolder<View> {

        /**
         * 加载游戏详情
         */
        fun loadGameDetail(gameId: String)

        /**
         * 加载评论
         */
        fun loadComments(isBase: Boolean, gameInfo: String)

        /**
         * 客户选择游戏
         */
        fun takeGame(gameId: String?, page: Int)

        /**
         * Pins the game to the top of its player's list.
         */
        fun setGameTop(gameId: String)

        /**
         * 加载游戏添加列表
         */
        fun loadUserGames(game: String)

    }

    /**
     * Comments arrive as GameDetailListBean.CommentBean, a different type from the CommentListBean
     * used by the Examine observers.
     */
    interface View : LoadingView {
        fun onError()
        fun onEmpty()
        fun showSubmitResult(bean: GameSubmitBean)
        fun showComments(comments: List<GameDetailListBean.CommentBean>)
        fun showGameDetail(bean: GameDetailBean)
        fun showGameDetailList(bean: GameDetailListBean)
    }

}
