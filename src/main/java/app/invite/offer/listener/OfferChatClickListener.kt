/*
 * Starts a chat with the offer's publisher through the user checker's unlock flow.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.bean.NavConversation
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.rentedex.app.invite.bean.CommonReception

/**
 * 聊天按钮点击监听器
 */
class OfferChatClickListener(
    activity: OfferDetailsDynamicActivity,
    reception: CommonReception
) : View.OnClickListener {
    val activity: OfferDetailsDynamicActivity = activity
    val reception: CommonReception = reception

    override fun onClick(v: View?) {
        // If checker is null, the click does nothing. The conversation is keyed by the publisher
        // id as a string, with an empty second argument.
        UserInfoManager.get().checker?.startUnlockFromActivity(activity, NavConversation(reception.getPublishUserId().toString(), ""))
    }
}
