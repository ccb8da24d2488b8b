/*
 * Draws custom invite messages in the chat list and routes taps on them. newView stores a
 * ViewHolder as the row's tag, which bindView reads back to fill the title and body text. For
 * received invites it also sets up an agree button whose state comes from the message extra. That
 * state lives in a shared reference handed to the button's InviteClickListener.
 */
package app.chat.message2

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.rentedex.app.R
import com.rentedex.app.im.message.InviteMessage
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import io.rong.imkit.model.ProviderTag
import io.rong.imkit.model.UIMessage
import io.rong.imkit.widget.provider.IContainerItemProvider
import io.rong.imlib.model.Message
import kotlin.jvm.internal.Ref

@ProviderTag(messageContent = InviteMessage::class, showReadState = true)
class InviteMessageItemProvider : IContainerItemProvider.MessageProvider<InviteMessage>() {

    /**
     * The conversation list shows this fixed label for every invite, whatever its content.
     */
    override fun getContentSummary(data: InviteMessage?): Spannable {
        return SpannableString("[邀约消息]")
    }

    /**
     * Type 0 opens the offer screen keyed by order number; any other type, or null content, opens
     * the game screen keyed by appointment user id.
     */
    override fun onItemClick(itemView: View?, position: Int, content: InviteMessage?, message: UIMessage?) {
        if (content?.appointmentType == 0) {
            val intent = Intent(itemView?.context, OfferDetailsDynamicActivity::class.java)
            intent.putExtra("appointmentId", content.orderNo)
            itemView?.context?.startActivity(intent)
        } else {
            val intent = Intent(itemView?.context, GameDetailsDynamicActivity::class.java)
            intent.putExtra("appointmentId", content?.appointmentUserId)
            itemView?.context?.startActivity(intent)
        }
    }

    override fun newView(context: Context, group: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.chat_item_invite_messge, group, false)
        val holder = ViewHolder()
        holder.titleView = view.findViewById(R.id.tittle)
        holder.contentView = view.findViewById(io.rong.imkit.R.id.content)
        holder.agreeView = view.findViewById(R.id.agree)
        view.tag = holder
        return view
    }

    @SuppressLint("SetTextI18n")
    override fun bindView(v: View?, position: Int, content: InviteMessage?, message: UIMessage?) {
        val holder = v?.tag as ViewHolder
        holder.titleView?.text = content?.tittle
        // For invites this user sent, the agree button is hidden and the text says the other side
        // is awaited.
        if (message?.messageDirection == Message.MessageDirection.SEND) {
            holder.agreeView!!.visibility = View.GONE
            holder.contentView!!.text =
                "已告知@" + content?.publisherNickName + "等待对方回应"
        } else {
            holder.agreeView!!.visibility = View.VISIBLE
            holder.contentView!!.text =
                "@" + content?.aceptNickName + "想要参加你的邀约活动"
            // The message extra holds the agree state: 0 = pending, 1 = agreed
            val flag = Ref.IntRef().apply {
                // A missing, empty or non-numeric extra leaves the state at 0; for example "1"
                // gives 1 and "x" gives 0.
                if (message?.extra?.isNullOrEmpty() == false) {
                    element = try {
                        message.extra!!.toInt()
                    } catch (e: Exception) {
                        0
                    }
                }
            }

            // Values other than 0 and 1 leave the button text as the recycled view last had it.
            when (flag.element) {
                0 -> {
                    holder.agreeView!!.text = "同意"
                }
                1 -> {
                    holder.agreeView!!.text = "已同意"
                }
            }
            // A new listener is attached on each bind, sharing this flag so a successful agree
            // blocks repeat requests.
            holder.agreeView!!.setOnClickListener(
                InviteClickListener(
                    flag,
                    content,
                    holder,
                    message
                )
            )
        }

    }

    class ViewHolder {
        var titleView: TextView? = null
        var contentView: TextView? = null
        var agreeView: TextView? = null
    }
}
