package app.invite.dialog

import android.view.View

/**
 * Agree button handler for the dialog.
 */
class ActionClickListener(
    private val presenter: InviteAgreeDialog,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The dialog itself is passed so the listener can dismiss it.
        presenter. listener?.onAgree(presenter)
    }

}
