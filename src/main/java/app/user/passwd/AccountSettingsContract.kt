/*
 * Declares the view and presenter roles for deleting an account; the view hears onAccountDeleted
 * on success.
 */
package app.user.passwd

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class AccountSettingsContract {

    interface View : LoadingView {

        fun onAccountDeleted()
    }


    interface Presenter : BoundPresenterHolder<View> {

        fun deleteAccount()

    }
}
