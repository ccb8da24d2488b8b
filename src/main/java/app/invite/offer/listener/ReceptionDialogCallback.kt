/*
 * Agreement dialog listener for the offer details screen. Disagree only dismisses the dialog.
 * Agree dismisses it and then posts an apply order request. InviteMessageObserver handles the
 * reply and keeps this object as its owner, so it can reach the reception and the activity.
 */
package app.invite.offer.listener

import app.common.util.JsonRequestBody
import app.dialog.PostMomentDialog
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import com.rentedex.app.invite.activity.offerdetails.OfferDetailsDynamicActivity
import com.rentedex.app.invite.bean.CommonReception
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class ReceptionDialogCallback(
    val activity: OfferDetailsDynamicActivity,
    val reception: CommonReception
) : PostMomentDialog.OnLaunchAgreementListener {

    override fun onDisagree(dialog: PostMomentDialog?) {
        // dismissAllowingStateLoss avoids the exception a plain dismiss throws after the activity
        // state is saved. A null dialog is skipped.
        dialog?.dismissAllowingStateLoss()
    }

    override fun onAgree(dialog: PostMomentDialog?) {
        dialog?.dismissAllowingStateLoss()
        // The request body comes from activity.commonSubmitBean. The subscription follows the activity
        // lifecycle and is disposed when that scope ends.
        val applyOrder = RetrofitClient.service(InviteApi::class.java)
            .applyOrder(JsonRequestBody.toJsonBody(activity.commonSubmitBean))
        applyOrder.autoDisposeSubscribe(
            AndroidLifecycleScopeProvider.from(activity.lifecycle),
            InviteMessageObserver(this)
        )
    }
}
