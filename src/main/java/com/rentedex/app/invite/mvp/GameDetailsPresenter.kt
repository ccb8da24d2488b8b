package com.rentedex.app.invite.mvp

import com.evvator.android.radlib.memo.PageMemoHelper
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.invite.contract.GameActionObserver
import app.invite.contract.GameDetailCommentsObserver
import app.invite.contract.GameDetailListObserver
import app.invite.contract.GameDetailObserver
import app.invite.contract.GameDetailsContract
import app.invite.contract.GameSubmitObserver

/**
 * A game offer, its comments page by page, ordering it, pinning it, and a player's offers.
 */
class GameDetailsPresenter : BasePresenterImpl<GameDetailsContract.View>(), GameDetailsContract.Presenter {

    val pageMemo = PageMemoHelper()

    override fun loadGameDetail(gameId: String) {
        RetrofitClient.service(InviteApi::class.java).getGameDetail(gameId)
            .autoDisposeSubscribe(viewScopeProvider, GameDetailListObserver(this))
    }

    /**
     * The comments of offer gameInfo; isBase true starts again from the first page.
     */
    override fun loadComments(isBase: Boolean, gameInfo: String) {
        pageMemo.flipPage(isBase)
        RetrofitClient.service(InviteApi::class.java).getGameComments(gameInfo, pageMemo.page)
            .autoDisposeSubscribe(viewScopeProvider, GameDetailCommentsObserver(this, isBase))
    }

    /**
     * Orders page units of offer gameId.
     */
    override fun takeGame(gameId: String?, page: Int) {
        view?.showLoading()
        RetrofitClient.service(InviteApi::class.java).takeGame(gameId, page)
            .autoDisposeSubscribe(viewScopeProvider, GameSubmitObserver(this))
    }

    /**
     * Pins offer gameId to the top of its player's list.
     */
    override fun setGameTop(gameId: String) {
        RetrofitClient.service(InviteApi::class.java).setGameTop(gameId)
            .autoDisposeSubscribe(viewScopeProvider, GameActionObserver(this))
    }

    /**
     * The player whose id is game, with the offers they publish.
     */
    override fun loadUserGames(game: String) {
        RetrofitClient.service(InviteApi::class.java).getUserGames(game.toInt())
            .autoDisposeSubscribe(viewScopeProvider, GameDetailObserver(this))
    }
}
