/*
 * Closes the sign-day dialog on click, using the dismiss that tolerates state loss.
 */
package app.user.profile

import android.view.View

internal class DismissClickListener(private val dialog: SignDayDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
