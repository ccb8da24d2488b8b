/*
 * Answers the agreement dialog for a synthesize post. Declining only closes the dialog. Agreeing
 * closes it, shows loading and passes the held bean to the presenter's editComment.
 */
package app.invite.publish.listener

import app.dialog.PostMomentDialog
import com.rentedex.app.invite.activity.publish.SynthesizePubActivity
import com.rentedex.app.invite.bean.CommonSubmitBean

/**
 * 弹窗事件回调
 */
class SubmitResultCallback(private val activity: SynthesizePubActivity, private val bean: CommonSubmitBean) : PostMomentDialog.OnLaunchAgreementListener {
    override fun onDisagree(dialog: PostMomentDialog?) {
        // dismissAllowingStateLoss does not throw if the activity state has already been saved.
        dialog?.dismissAllowingStateLoss()

    }

    override fun onAgree(dialog: PostMomentDialog?) {
        dialog?.dismissAllowingStateLoss()
        activity.showLoading()
        SynthesizePubActivity.getPresenter(activity).editComment(bean)
    }


}
