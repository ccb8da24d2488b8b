/*
 * Declares the invite-code contract: the presenter submits or registers a code, and the view
 * confirms the send or moves on.
 */
package com.rentedex.app.pages.login

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class TypeInviteCodeContract {

    interface View : BaseView {
        fun showCodeSentView()
        fun navToNext()
    }

    interface Presenter : BasePresenter<View> {
        fun submitCode(code: String)
        fun registerCode()
    }

}
