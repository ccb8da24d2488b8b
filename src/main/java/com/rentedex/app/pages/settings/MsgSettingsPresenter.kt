/*
 * Binds MyPresenterImpl to the message settings view and adds no members.
 */
package com.rentedex.app.pages.settings

import com.rentedex.app.pages.mvp.MyPresenterImpl

class MsgSettingsPresenter : MyPresenterImpl<MsgSettingsContract.View>(), MsgSettingsContract.Presenter {
}
