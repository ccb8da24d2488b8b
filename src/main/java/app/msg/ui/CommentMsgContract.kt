/*
 * MVP contract for the comment-message list. The presenter loads pages on request, and the view
 * shows each batch along with whether it came from a refresh.
 */
package app.msg.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.msg.CommentMsg

class CommentMsgContract {

    interface View: LoadingView {
        fun showComments(list: MutableList<CommentMsg>?, isRefresh: Boolean)

        override fun hideLoading()
    }

    interface Presenter: BoundPresenterHolder<CommentMsgContract.View> {
        fun loadComments(isRefresh: Boolean)

    }
}
