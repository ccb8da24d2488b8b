/*
 * Defines the contract for the moment detail screen. Every presenter action takes a moment id, and
 * the view exposes one callback per kind of result, plus loading, empty, error and toast states
 * taken from LoadingView.
 */
package com.rentedex.app.pages.moments

import com.rentedex.app.bean.Moment
import com.rentedex.app.bean.MomentComment
import com.rentedex.app.pages.moments.bean.GiftRankingListBean

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class MomentDetailContract {

    interface Presenter : BoundPresenterHolder<View> {

        fun sendComment(momentId: String, content: String)

        fun loadMoment(momentId: String)

        fun loadGiftRanking(momentId: String)

        fun delete(momentId: String)

        /**
         * refresh pairs with the refresh argument of showComments in the view.
         */
        fun loadComments(momentId: String, refresh: Boolean)

        fun likeMoment(momentId: String, like: Boolean)

    }

    interface View : LoadingView {

        fun showMoment(moment: Moment)

        fun showComment(comment: MomentComment)

        fun onLikeResult(like: Boolean)

        /**
         * has comes separately from the list, so the view can be told whether a ranking exists
         * apart from its entries.
         */
        fun showGiftRanking(has: Boolean, ranking: List<GiftRankingListBean>)

        fun showComments(comment: List<MomentComment>?, refresh: Boolean)

        fun showToast(msg: String)

        /**
         * Redeclared from LoadingView; it is part of this contract only by that override.
         */
        override fun showEmpty()

        fun onError()

        fun onCommentSubmitted()

    }

}
