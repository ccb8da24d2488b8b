/*
 * Forwards a click to the agreement dialog listener's onPrimaryClick, if a listener is set.
 */
package app.dialog

import android.view.View

class PrimaryClickListener(private val dialog: AgreementDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.listener?.onPrimaryClick(dialog)
    }
}
