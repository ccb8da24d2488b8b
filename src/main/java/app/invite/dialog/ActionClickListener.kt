/*
 * Reports a click to the dialog's listener as agreement; with no listener, nothing happens.
 */
package app.invite.dialog

import android.view.View

class ActionClickListener(
    private val dialog: InviteAgreeDialog,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog. listener?.onAgree(dialog)
    }

}
