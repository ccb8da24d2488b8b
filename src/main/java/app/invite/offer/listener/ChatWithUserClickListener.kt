/*
 * Starts a conversation with the offer's author from the offer details screen. It builds a
 * NavConversation from the bean's userId and hands it to the checker's unlock flow.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.invite.activity.offerdetails.OfferGameListDetailsActivity
import com.rentedex.app.invite.bean.GameDetailListBean

class ChatWithUserClickListener(private val activity: OfferGameListDetailsActivity, private val bean: GameDetailListBean): View.OnClickListener {
    override fun onClick(v: View?) {
        val userId = bean.userId;
        // The id is passed as text. If UserInfoManager has no checker, the safe call drops the
        // click.
        UserInfoManager.get().checker?.startUnlockFromActivity(activity,NavConversation(userId.toString(),""))
    }
}
