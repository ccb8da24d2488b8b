/*
 * Opens a private RongIM conversation with the other party of an order row. When the adapter's
 * category is 1, the target is the reception's accepting user; otherwise it is the publishing
 * user. Both ids are turned into strings for the call.
 */
package app.invite.reception

import android.view.View
import com.rentedex.app.invite.bean.CommonReception
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

class ChatClickListener(
    private val adapter: app.invite.reception.OrderFormAdapter,
    private val reception: CommonReception,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Only category 1 picks the accepting user; every other value, including unexpected ones,
        // goes to the publishing user.
        if (adapter.category == 1) {
            RongIM.getInstance().startConversation(
                adapter.context,
                Conversation.ConversationType.PRIVATE,
                reception.acceptUserId.toString(),
                "-1001"
            )
        } else {
            RongIM.getInstance().startConversation(
                adapter.context,
                Conversation.ConversationType.PRIVATE,
                reception.publishUserId.toString(),
                "-1001"
            )
        }
    }

}
