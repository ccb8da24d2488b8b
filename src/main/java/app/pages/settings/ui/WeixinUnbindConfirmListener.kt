/*
 * Positive button of the WeChat unbind dialog. It closes the dialog, then unbinds whatever type
 * the activity holds at that moment.
 */
package app.pages.settings.ui

import android.content.DialogInterface

class WeixinUnbindConfirmListener(private val listener: WeixinBindClickListener) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, which: Int) {
        di?.dismiss()
        listener.activity.presenter.unbind(listener.activity.unbindType)
    }
}
