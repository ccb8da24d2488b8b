/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package app.date.comment

import android.content.DialogInterface

class DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
