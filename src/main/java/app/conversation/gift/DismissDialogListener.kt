/*
 * Shared stateless click listener that only dismisses the dialog, whichever button was pressed.
 */
package app.conversation.gift

import android.content.DialogInterface

object DismissDialogListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
