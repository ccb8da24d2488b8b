/*
 * Answers the confirmation dialog shown before a travel invite is published. Disagreeing only
 * dismisses it. Agreeing dismisses it, shows loading and sends the bean given at construction
 * through the activity's presenter.
 */
package app.invite.publish.listener

import app.dialog.PostMomentDialog
import com.rentedex.app.invite.activity.publish.InviteTravelingPubActivity
import com.rentedex.app.invite.bean.CommonSubmitBean

class TravelingPubConfirmListener(private val activity:InviteTravelingPubActivity, private val bean: CommonSubmitBean): PostMomentDialog.OnLaunchAgreementListener {
    override fun onDisagree(dialog: PostMomentDialog?) {
        dialog?.dismissAllowingStateLoss()
    }

    override fun onAgree(dialog: PostMomentDialog?) {
        // dismissAllowingStateLoss lets the dismissal go through even after the activity's state
        // has been saved, with no exception.
        dialog?.dismissAllowingStateLoss()
        activity.showLoading()
        InviteTravelingPubActivity.getPresenterOf(activity).editComment(bean)
    }
}
