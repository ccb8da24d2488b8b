/*
 * Click handler on the offer details screen. It sends an empty InviteMessage to a fixed private
 * target and then opens the conversation with that same target.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.im.message.InviteMessage
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsActivity
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class SendInviteClickListener(val activity: OfferDetailsActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        RongIM.getInstance().sendMessage(
            Message.obtain(
                "19649",
                Conversation.ConversationType.PRIVATE,
                InviteMessage.obtain()
            ),
            null,
            null,
            null,
            EmptySendCallback()
        )
        // The chat opens as soon as sendMessage returns, without waiting for the send result,
        // which EmptySendCallback ignores anyway.
        RongIM.getInstance().startConversation(
            activity.context,
            Conversation.ConversationType.PRIVATE,
            "19649",
            "示例用户"
        )
    }
}
