/*
 * Defines the like message screen's view and presenter pair: the presenter loads LikeMessage
 * lists, and the view shows them with an isLoadMore flag or ends loading.
 */
package app.msg.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.LikeMessage

class LikeMsgContract {
    interface View : LoadingView{
        fun showLikes(likes: List<LikeMessage>?, isLoadMore: Boolean)
        override fun hideLoading()
    }
    interface Presenter: BoundPresenterHolder<View>{
        fun loadLikes(isLoadMore: Boolean)
    }
}
