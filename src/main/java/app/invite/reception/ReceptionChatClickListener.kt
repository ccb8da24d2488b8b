/*
 * Starts a RongIM private conversation when tapped. With adapter category 1 it talks to the
 * accepting user, and with any other category to the publisher, passing the same fixed string as
 * the last argument.
 */
package app.invite.reception

import android.view.View
import com.rentedex.app.invite.bean.CommonReception
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation

/**
 * 开始私聊
 */
class ReceptionChatClickListener(private val adapter: OrderFormAdapter, private val reception: CommonReception) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Category 1 selects acceptUserId; every other value selects publishUserId.
        if (adapter.category == 1) {
            RongIM.getInstance().startConversation(adapter.context, Conversation.ConversationType.PRIVATE, reception.acceptUserId.toString(), "-1001")
        } else {
            RongIM.getInstance().startConversation(adapter.context, Conversation.ConversationType.PRIVATE, reception.publishUserId.toString(), "-1001")
        }
    }
}
