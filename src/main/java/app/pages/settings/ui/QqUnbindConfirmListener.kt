/*
 * Positive button of the QQ unbind dialog. It closes the dialog, then unbinds whatever type the
 * activity holds at that moment.
 */
package app.pages.settings.ui

import android.content.DialogInterface

class QqUnbindConfirmListener(private val listener: QqBindClickListener) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, which: Int) {
        di?.dismiss()
        listener.activity.presenter.unbind(listener.activity.unbindType)
    }
}
