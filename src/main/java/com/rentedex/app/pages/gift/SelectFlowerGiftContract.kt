/*
 * Declares an empty view and presenter pair for flower gift selection, adding nothing to the base
 * MVP types.
 */
package com.rentedex.app.pages.gift

import com.evvator.android.radui.mvp.BasePresenter
import com.evvator.android.radui.mvp.BaseView

class SelectFlowerGiftContract {
    interface View : BaseView

    interface Presenter : BasePresenter<View>
}
