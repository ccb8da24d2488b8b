package app.login

import app.ui.base.fragment.e_2
import app.ui.base.fragment.f_2

/**
 * Pairs the invite-code View with its Presenter through f_2 and e_2.
 */
class TypeInviteCodeContract {

    interface View : f_2 {

        fun showMessage(text: String)

        fun onBindSuccess()

        fun onLoginFinished()

    }

    interface Presenter : e_2<View> {

        fun onHelpRequested()

        fun bindInviteCode(code: String)

    }

}
