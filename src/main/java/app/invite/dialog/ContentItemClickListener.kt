/*
 * Handles a tap on one row of SelectContentDialog: when a callback is set, it closes the dialog
 * and reports the row's text and position.
 */
package app.invite.dialog

import android.view.View

class ContentItemClickListener(
    private val adapter: SelectContentDialog.SelectAdapter,
    private val dialog: SelectContentDialog,
    private val content: String?,
    private val position: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.callBack?.run {
            dialog.dismissAllowingStateLoss()
            // The row text must not be null here, or the !! throws a NullPointerException.
            onItemSelected(content!!, position)
        }
    }

}
