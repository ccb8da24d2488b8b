/*
 * Forwards a disagree tap to the dialog's listener and does nothing when no listener is set.
 */
package app.dialog

import android.view.View

class DisagreeClickListener(private val dialog: PostMonmentDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.listener?.onDisagree(dialog)
    }
}
