/*
 * Dialog button handler that only dismisses the dialog, and does nothing if the dialog is null.
 */
package app.moments.ui

import android.content.DialogInterface

class CancelDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }
}
