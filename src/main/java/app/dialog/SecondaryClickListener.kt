/*
 * Forwards a click to onSecondaryClick on the agreement dialog's listener when one is set.
 */
package app.dialog

import android.view.View

class SecondaryClickListener(private val dialog: AgreementDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.listener?.onSecondaryClick(dialog)
    }
}
