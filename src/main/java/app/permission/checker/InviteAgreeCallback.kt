/*
 * Listener for InviteAgreeDialog that dismisses the dialog on either choice. Agreeing runs the
 * owner's doInvite with the stored arguments and then saves KEY_IS_READ as true. Disagreeing saves
 * false, so showInviteUnlockTip shows the dialog again next time.
 */
package app.permission.checker

import androidx.fragment.app.FragmentActivity
import app.invite.dialog.InviteAgreeDialog
import com.rentedex.app.invite.bean.InviteStates
import com.tencent.mmkv.MMKV

class InviteAgreeCallback(
    private val owner: AbsUserPermissionChecker,
    private val activity: FragmentActivity,
    private val states: InviteStates?,
    private val type: Int
) : InviteAgreeDialog.AgreementDialogListener {

    override fun onAgree(dialog: InviteAgreeDialog?) {
        dialog?.dismissAllowingStateLoss()
        
        owner.doInvite(activity, states, type)
        
        // 使用常量
        MMKV.defaultMMKV().encode(AbsUserPermissionChecker.DataType.KEY_IS_READ, true)
    }

    override fun onDisagree(dialog: InviteAgreeDialog?) {
        dialog?.dismissAllowingStateLoss()
        
        MMKV.defaultMMKV().encode(AbsUserPermissionChecker.DataType.KEY_IS_READ, false)
    }
}
