/*
 * Pairs view callbacks for a saved gender and refreshed user info with a presenter that saves a
 * gender code or a signature.
 */
package app.user.profile

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class SetGenderContract {

    interface View : LoadingView {
        fun onGenderSaved()
        fun onUserInfoUpdated()
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun saveGender(gender: Int)
        fun updateSignature(signature: String)
    }
}
