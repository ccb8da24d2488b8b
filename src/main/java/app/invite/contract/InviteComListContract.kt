/*
 * Declares the contract for the invite common-list screen. The View shows a list of receptions.
 * The Presenter submits a CommonSubmitBean and can show loading while the request runs.
 */
package app.invite.contract

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.invite.bean.CommonReception
import com.rentedex.app.invite.bean.CommonSubmitBean

class InviteComListContract {

    interface View : LoadingView {
        fun showReceptions(list: List<CommonReception>)
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun submitCommon(bean: CommonSubmitBean, showLoading: Boolean)
    }
}
