/*
 * Opens a private RongIM conversation on click. When the adapter's category is 1 the chat is with
 * the accepting user, and otherwise with the publishing user. Both branches pass the same fixed
 * string as the last argument.
 */
package app.invite.reception

import android.view.View
import com.rentedex.app.invite.bean.GameOrderBean
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

class ChatStartListener(private val adapter: GameOrderAdapter, private val gameOrderBean: GameOrderBean) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (adapter.category == 1) {
            RongIM.getInstance().startConversation(adapter.context, Conversation.ConversationType.PRIVATE,
                    gameOrderBean.acceptUserId.toString(), "-1001")
        } else {
            RongIM.getInstance().startConversation(adapter.context, Conversation.ConversationType.PRIVATE,
                    gameOrderBean.publishUserId.toString(), "-1001")
        }
    }
}
