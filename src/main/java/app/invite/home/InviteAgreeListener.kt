/*
 * Handles the agreement dialog's two buttons. Each button dismisses the dialog and stores the
 * choice under "IS_READ" in default MMKV, which InviteMainFragment reads to decide whether to show
 * the dialog.
 */
package app.invite.home

import app.invite.dialog.InviteAgreeDialog
import com.tencent.mmkv.MMKV

class InviteAgreeListener : InviteAgreeDialog.AgreementDialogListener {
    override fun onAgree(dialog: InviteAgreeDialog?) {
        dialog?.dismissAllowingStateLoss()
        //用户同意以后
        MMKV.defaultMMKV().encode("IS_READ", true)
    }

    override fun onDisagree(dialog: InviteAgreeDialog?) {
        dialog?.dismissAllowingStateLoss()
        MMKV.defaultMMKV().encode("IS_READ", false)

    }
}
