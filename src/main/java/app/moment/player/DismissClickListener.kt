/*
 * A stateless dialog button handler that only dismisses its dialog.
 */
package app.moment.player

import android.content.DialogInterface

internal object DismissClickListener : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        di?.dismiss()
    }
}
