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
    /**
     * One view shows comment lists, complaint lists and a single cause. Observers call onError
     * after showError when a request fails.
     */
    interface View : LoadingView {
        fun showComments(comments: List<CommentListBean>)
        fun showPlaints(plaints: List<PlaintListBean>)
        fun showCause(cause: CauseBean)
        fun onError()
    }


    interface Presenter : BoundPresenterHolder<View> {
        fun loadCauses(pullDown: Boolean, type: Int)
        fun setLoading(pullDown: Boolean)
        fun loadPlaints(pullDown: Boolean, userId: String)
        /**
         * appointId may be null here, while loadPlaints requires its userId.
         */
        fun submitExamine(appointId: String?, type: Int)
        fun setEmptyState(pullDown: Boolean)
    }
}
