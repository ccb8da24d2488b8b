/*
 * Declares a wallet statement view and presenter that add nothing to the base MVP types.
 */
package com.rentedex.app.pages.wallet

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class MyWalletStatementContract {

    interface View: BaseView

    interface Presenter: BasePresenter<View>
}
