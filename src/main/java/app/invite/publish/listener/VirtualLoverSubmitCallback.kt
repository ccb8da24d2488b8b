/*
 * Answers the PostMomentDialog agreement prompt for a virtual-lover post. Disagreeing only closes
 * the dialog. Agreeing closes it, shows loading, then passes the bean given at construction to the
 * presenter's editComment.
 */
package app.invite.publish.listener

import app.dialog.PostMomentDialog
import com.rentedex.app.invite.activity.publish.VirtualLoverPubActivity
import com.rentedex.app.invite.bean.CommonSubmitBean

class VirtualLoverSubmitCallback(private val activity: VirtualLoverPubActivity, private val bean: CommonSubmitBean) :
    PostMomentDialog.OnLaunchAgreementListener {

    override fun onDisagree(dialog: PostMomentDialog?) {
        dialog?.dismissAllowingStateLoss()
    }

    override fun onAgree(dialog: PostMomentDialog?) {
        dialog?.dismissAllowingStateLoss()
        activity.showLoading()
        activity.presenter.editComment(bean)
    }
}
