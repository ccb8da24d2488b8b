/*
 * Dialog button handler that only dismisses the dialog, for any button.
 */
package app.moment.publish

import android.content.DialogInterface

class DialogDismissListener : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }
}
