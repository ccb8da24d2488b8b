/*
 * Declares the invite-code screen contract. The view shows messages and the bind and login
 * outcomes; the presenter binds a code and handles help requests.
 */
package app.login

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class TypeInviteCodeContract {

    interface View : LoadingView {

        fun showMessage(text: String)

        fun onBindSuccess()

        fun onLoginFinished()

    }

    interface Presenter : BoundPresenterHolder<View> {

        fun onHelpRequested()

        fun bindInviteCode(code: String)

    }

}
