/*
 * Defines the gift message screen's view and presenter pair: the presenter loads
 * ReceiveGiftMessage lists, and the view shows them with an isLoadMore flag or ends loading.
 */
package app.msg.ui

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.ReceiveGiftMessage

class GiftMsgContract {
    interface View : LoadingView{
        fun showGifts(gifts: List<ReceiveGiftMessage>?, isLoadMore: Boolean)
        override fun hideLoading()
    }
    interface Presenter: BoundPresenterHolder<View>{
        fun loadGifts(isLoadMore: Boolean)
    }
}
