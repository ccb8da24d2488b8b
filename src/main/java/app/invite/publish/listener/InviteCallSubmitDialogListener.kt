/*
 * Answers a PostMomentDialog on the invite-call screen. Either answer dismisses the dialog. Only
 * agreeing shows the loading state and sends the stored submitBean through the activity's
 * presenter with editComment.
 */
package app.invite.publish.listener

import app.dialog.PostMomentDialog
import com.rentedex.app.invite.activity.publish.InviteCallPubActivity
import com.rentedex.app.invite.bean.CommonSubmitBean

class InviteCallSubmitDialogListener(val activity: InviteCallPubActivity,val submitBean: CommonSubmitBean
) : PostMomentDialog.OnLaunchAgreementListener{
    override fun onDisagree(dialog: PostMomentDialog?) {
        dialog?.dismissAllowingStateLoss()
    }

    override fun onAgree(dialog: PostMomentDialog?) {
        dialog?.dismissAllowingStateLoss()
        activity.showLoading()
        //接口提交类型对象
        activity.presenter.editComment(submitBean)
    }
}
