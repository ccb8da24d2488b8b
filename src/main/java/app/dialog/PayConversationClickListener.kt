/*
 * Click handler that hands the dialog's navConversation to its listener. When either one is null,
 * the click does nothing.
 */
package app.dialog

import android.view.View
import com.rentedex.app.dialog.PayConversationDialog

class PayConversationClickListener(private val dialog: PayConversationDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        dialog.navConversation?.run {
            dialog.listener?.onPayConversationClick(dialog, this)
        }
    }
}
