/*
 * Declares the profession picker's view and presenter. loadProfessions fetches the categories, and
 * showProfessions receives them, each category carrying its children.
 */
package app.user.profile

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.ProfessionCategory

//选择职业页Contract
class SelectProfessionContract {
    interface View : LoadingView {
        fun showProfessions(data: List<ProfessionCategory>)
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun loadProfessions()
    }
}
