/*
 * Declares the recharge screen's view and presenter interfaces. Payment observers report outcomes
 * through the presenter's onPayResult, and the view shows them in updatePayResultView.
 */
package app.recharge.pxb

import android.app.Activity
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.event.PayResultEvent

class RechargePxbContract {
    interface View : LoadingView {
        fun getActivity(): Activity
        fun updatePayResultView(event: PayResultEvent)

    }

    interface Presenter : BoundPresenterHolder<View> {
        /**
         * Callers pass result 0 for success and -1 for failure, along with the payment type and a
         * message for display.
         */
        fun onPayResult(result: Int, payType: Int, payMsg: String)

    }
}
