/*
 * Dialog button handler that closes the dialog and then asks the fragment's presenter to confirm
 * the refund for the stored event.
 */
package app.conversation.gift

import android.content.DialogInterface
import com.rentedex.app.bean.event.RefundGiftClickEvent

internal class RefundConfirmListener(
    private val host: ConversationFragmentEx,
    private val event: RefundGiftClickEvent
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        host.presenter.confirmRefund(event)
    }
}
