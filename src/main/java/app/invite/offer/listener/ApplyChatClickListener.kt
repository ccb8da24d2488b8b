/*
 * Click handler for an applicant row. It asks the current user's checker to start the unlock flow
 * toward a chat with the applying user, using the bean's applyUserId as a string.
 */
package app.invite.offer.listener

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.invite.activity.offerdetails.ViewReceiverComActivity
import com.rentedex.app.invite.bean.ApplyBean

class ApplyChatClickListener(
    val adapter: ViewReceiverComActivity.ViewReceiverAdapter,
    val bean: ApplyBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val userId = this.bean.applyUserId
        // When checker is null, the click does nothing. The adapter's context must be a
        // FragmentActivity, or the cast throws.
        UserInfoManager.get()
            .checker
            ?.startUnlockFromActivity(
                adapter.context as FragmentActivity,
                NavConversation(userId.toString(), "")
            )
    }
}
