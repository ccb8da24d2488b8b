/*
 * Handles a tap on an invite's agree button by sending one of two server confirmations. The result
 * goes to an observer that updates the shared state. That state is the same reference the list
 * item was bound with, so once an observer sets it to 1, later taps do nothing.
 */
package app.chat.message2

import android.view.View
import app.common.util.JsonRequestBody
import app.http.RetrofitClient
import app.http.submitRequest
import app.invite.api.InviteApi
import com.rentedex.app.im.message.InviteMessage
import io.rong.imkit.model.UIMessage
import kotlin.jvm.internal.Ref
import org.json.JSONObject

class InviteClickListener(
    val  state: Ref.IntRef,
    val invite: InviteMessage?,
    val holder: InviteMessageItemProvider.ViewHolder,
    val uiMessage: UIMessage?
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Only the pending state 0 sends a request; 1 or any other value parsed from the extra
        // makes the tap a no-op.
        if (state.element == 0) {
            // Any other type, including a null invite, goes to order confirmation with a JSON body
            // of accepting user id and order number.
            if (invite?.appointmentType == 1) {
                val c = RetrofitClient.create(InviteApi::class.java)
                    .confirmTaker((invite.appointmentUserId.toInt()))
                c.submitRequest("InviteMessageItemProvider", AgreeNotifyObserver(this))
            } else {
                val json = JSONObject().apply {
                    put("acceptUserId", invite?.appointmentUserId)
                    put("orderNo", invite?.orderNo)
                }
                val c = RetrofitClient.create(InviteApi::class.java)
                    .confirmOrder(JsonRequestBody.createJsonBody(json.toString()))
                c.submitRequest(
                    "InviteMessageItemProvider1",
                    ReplyNotifyObserver(
                        this
                    )
                )
            }
        }
    }
}
