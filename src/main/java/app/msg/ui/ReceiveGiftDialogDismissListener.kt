/*
 * Click listener that dismisses the received-gift dialog, allowing state loss, whenever its view
 * is clicked.
 */
package app.msg.ui

import android.view.View
import com.rentedex.app.pages.msg.ReceiveGiftDialog

class ReceiveGiftDialogDismissListener(val dialog: ReceiveGiftDialog) : View.OnClickListener {
    override fun onClick(view: View?) {
        dialog.dismissAllowingStateLoss()
    }

}
