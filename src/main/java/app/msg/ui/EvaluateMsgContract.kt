/*
 * Defines the evaluation message screen's view and presenter pair: the presenter loads EvaluateMsg
 * lists, and the view shows them with an isLoadMore flag or ends loading.
 */
package app.msg.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.msg.EvaluateMsg

class EvaluateMsgContract {
    interface View : LoadingView{
        fun showMsgs(msgs: List<EvaluateMsg>?, isLoadMore: Boolean)
        override fun hideLoading()
    }
    interface Presenter: BoundPresenterHolder<View>{
        fun loadMsgs(isLoadMore: Boolean)
    }
}
