/*
 * Dialog button handler that just closes the dialog, and does nothing when the dialog is null.
 */
package app.moments.ui

import android.content.DialogInterface

class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }
}
