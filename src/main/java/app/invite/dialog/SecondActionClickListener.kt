/*
 * Reports a click to the dialog's listener as disagreement; with no listener, nothing happens.
 */
package app.invite.dialog

import android.view.View

class SecondActionClickListener(
    private val dialog: InviteAgreeDialog,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog. listener?.onDisagree(dialog)
    }

}
