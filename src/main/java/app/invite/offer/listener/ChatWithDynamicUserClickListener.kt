/*
 * Opens a chat with the author of the dynamic entry. On click it wraps the bean's userId in a
 * NavConversation and passes it to the user-info checker's unlock flow, started from the dynamic
 * details screen.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity
import com.rentedex.app.invite.bean.GameDetailListBean

class ChatWithDynamicUserClickListener (private val activity: GameDetailsDynamicActivity, private val bean: GameDetailListBean): View.OnClickListener{
    override fun onClick(v: View?) {
        // The whole call is skipped when UserInfoManager has no checker, so the click then has no
        // effect.
        UserInfoManager.get().checker?.startUnlockFromActivity(activity,NavConversation(bean.userId.toString(),""))
    }
}
