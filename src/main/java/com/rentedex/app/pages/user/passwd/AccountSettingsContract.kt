/*
 * Declares a presenter that deletes the account and a view that is told when the deletion
 * succeeds.
 */
package com.rentedex.app.pages.user.passwd

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class AccountSettingsContract {

    interface View : BaseView {

        fun onDeleteAccountSuccess()
    }

    interface Presenter : BasePresenter<View> {

        fun deleteAccount()
    }
}
