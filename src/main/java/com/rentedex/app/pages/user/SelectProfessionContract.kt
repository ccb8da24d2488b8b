/*
 * Declares a presenter that fetches profession categories and a view that shows them as a list of
 * ProfessionCategory.
 */
package com.rentedex.app.pages.user

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView
import com.rentedex.app.bean.ProfessionCategory

class SelectProfessionContract {
    interface View : BaseView {
        fun updateProfessionListView(list: List<ProfessionCategory>)
    }

    interface Presenter : BasePresenter<View> {
        fun fetchProfessionCategory()
    }
}
