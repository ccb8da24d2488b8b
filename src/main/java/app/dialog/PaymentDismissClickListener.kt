/*
 * Closes the payment dialog. The state-loss variant does not throw when the host's state has
 * already been saved.
 */
package app.dialog

import android.view.View
import com.rentedex.app.dialog.PaymentDialog

class PaymentDismissClickListener(private val dialog: PaymentDialog): View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismissAllowingStateLoss()
    }
}
