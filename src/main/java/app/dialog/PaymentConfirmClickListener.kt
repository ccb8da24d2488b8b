/*
 * Maps the payment dialog's selected row to a platform string and passes it to the listener with
 * payInfo, without dismissing the dialog.
 */
package app.dialog

import android.view.View
import com.rentedex.app.dialog.PaymentDialog

class PaymentConfirmClickListener(private val dialog: PaymentDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        val payPlatform:String
        if (dialog.showPxb){
            // With showPxb the order is pxbpay, wxpay, alipay; without it, wxpay then alipay. So
            // index 1 gives wxpay in the first case and alipay in the second, and any other index
            // falls back to pxbpay.
            payPlatform = when (dialog.paymentAdapter.selectedIndex) {
                0 -> "pxbpay"
                1 -> "wxpay"
                2 -> "alipay"
                else ->"pxbpay"
            }
        }else{
            payPlatform = when (dialog.paymentAdapter.selectedIndex) {
                0 -> "wxpay"
                1 -> "alipay"
                else -> "pxbpay"
            }
        }
        dialog.listener?.onPaymentSelected(dialog,  payPlatform, dialog.payInfo)

    }
}
