/*
 * Continues the category 5 path of OfferApplyClickListener. Once the id-card status arrives and
 * the user checker approves, it applies the same order routing as the click listener.
 */
package app.invite.offer.listener

import app.http.showError
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.rentedex.app.invite.bean.InviteStates

/**
 * 邀约状态检查观察者
 */
class OfferPayCheckObserver(parent: OfferApplyClickListener) : ApiResponseObserver<InviteStates>() {
    val parent: OfferApplyClickListener = parent

    override fun onResponse(inviteStates: InviteStates?) {
        // Only a true return moves on. A null checker, a null result or false all stop the flow
        // here.
        UserInfoManager.get().checker?.tryUnlockByInvite(
            parent.activity,
            inviteStates,
            3
        )
            ?.takeIf {
                it
            }?.let {
                when {
                    // Uses the same precedence as the click listener: payType 1 comes first, then
                    // a positive payNum opens the dialog, and otherwise the order is confirmed
                    // directly.
                    parent.reception.getPayType() == 1 -> {
                        OfferDetailsDynamicActivity.forwardConfirmOrder(
                            parent.activity,
                            parent.reception
                        )
                    }

                    parent.reception.getPayNum() > 0 -> {
                        OfferDetailsDynamicActivity.forwardConfirmDialog(
                            parent.activity,
                            parent.reception
                        )
                    }

                    else -> {
                        OfferDetailsDynamicActivity.forwardConfirmOrder(
                            parent.activity,
                            parent.reception
                        )
                    }
                }
            }
    }

    override fun onError(e: ResponseException) {
        // Errors are shown through showError and do not continue the flow.
        showError(e)
    }

    override fun onComplete() {
    }
}
