/*
 * Declares the complaint screen contract with two kinds of submission. The view has one success
 * callback per kind, and the presenter exposes one submit method per kind.
 */
package app.invite.contract

import android.net.Uri
import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

/*
Description:投诉界面
 */
interface ComplaintContract {
    interface View : LoadingView {
        fun onComplaintSubmitted()
        fun onReportSubmitted()
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun submitComplaint(
            orderId: String?,
            userId: String?,
            images: List<Uri>?,
            reason: String?,
            type: String?,
            status : Int
        )

        /**
         * Unlike submitComplaint, this takes no userId.
         */
        fun submitReport(
            orderId: String?,
            images: List<Uri>?,
            reason: String?,
            type: String?,
            status : Int
        )
    }
}
