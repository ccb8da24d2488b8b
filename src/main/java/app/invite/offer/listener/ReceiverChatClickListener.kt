/*
 * Click handler for a receiver row. It asks the current user's checker to start the unlock flow
 * toward a chat with the bean's user, using that userId as a string.
 */
package app.invite.offer.listener

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.invite.activity.offerdetails.ViewReceiverActivity
import com.rentedex.app.invite.bean.ViewReceiverBean

class ReceiverChatClickListener(
    val adapter: ViewReceiverActivity.ViewReceiverAdapter,
    val bean: ViewReceiverBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val userId = this.bean.userId
        // When checker is null, nothing happens. A context that is not a FragmentActivity makes
        // the cast throw.
        UserInfoManager.get()
            .checker
            ?.startUnlockFromActivity(
                adapter.context as FragmentActivity,
                NavConversation(userId.toString(), "")
            )
    }
}
