/*
 * On each click, opens real-person verification from the dialog's activity, and closes the dialog
 * only when it reports the user as not verified.
 */
package app.dialog

import android.view.View
import app.launch.Navigator
import com.rentedex.app.dialog.RealVerificationDialog

class RealVerificationClickListener(private val dialog: RealVerificationDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        Navigator.startRealPersonVerification(dialog.requireActivity())
        if (dialog.isVerified().not()) {
            dialog.dismissAllowingStateLoss()
        }
    }

}
