/*
 * Confirm handler for a DateExpectationDialog. It dismisses the dialog, then passes the adapter's
 * selected list to its listener.
 */
package app.dialog

import android.view.View

class SelectConfirmClickListener(private val dialog: DateExpectationDialog) : View.OnClickListener {

        override fun onClick(v: View?) {
            dialog.dismissAllowingStateLoss()

            dialog.listener?.onExpectationsSelected(dialog.themeAdapter.selectedThemes)
        }

    }
