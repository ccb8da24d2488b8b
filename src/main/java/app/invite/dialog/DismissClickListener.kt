/*
 * Closes the wheel picker dialog on click, even after its state has been saved.
 */
package app.invite.dialog

import android.view.View

class DismissClickListener(
    private val dialog: WheelPickerDialog,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
    }

}
