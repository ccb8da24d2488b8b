/*
 * Declares the review screen contract. The view receives comment lists, complaint lists or a
 * CauseBean, plus onError. The presenter, bound to that view, loads comments (all of them, by type
 * or by user), reports, or a single cause.
 */
package app.invite.contract

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.invite.bean.CauseBean
import com.rentedex.app.invite.bean.CommentListBean
import com.rentedex.app.invite.bean.PlaintListBean

/*
Description:审核界面
 */
interface ExamineContract {
    interface View : LoadingView {
        fun showComments(comments: List<CommentListBean>)
        fun showPlaints(plaints: List<PlaintListBean>)
        fun showCause(cause: CauseBean)
        fun onError()
    }


    interface Presenter : BoundPresenterHolder<View> {
        fun loadCommentsByType(pullDown: Boolean, type: Int)
        fun loadReports(pullDown: Boolean)
        fun loadUserComments(pullDown: Boolean, userId: String)
        /**
         * appointId may be null here, while loadUserComments requires its userId.
         */
        fun loadCommentCause(appointId: String?, type: Int)
        fun loadComments(pullDown: Boolean)
    }
}
