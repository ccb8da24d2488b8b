/*
 * Handles taps on the invite entry in the Me fragment. If IS_READ is set in MMKV, it requests
 * idCardStatus at once and InviteEntryObserver opens the next screen. Otherwise it shows
 * InviteAgreeDialog first. The dialog's InviteAgreementCallback stores the user's answer and makes
 * the same request on agreement.
 */
package app.date.list

import com.rentedex.app.pages.main.MeFragment
import android.view.View
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.invite.dialog.InviteAgreeDialog
import com.tencent.mmkv.MMKV
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * 邀约看板邀约发布入口点击事件
 */
class InviteEntryClickListener(val fragment: MeFragment) : View.OnClickListener {
    override fun onClick(v: View) {

        // decodeBool returns false for a key never written, so the first tap always shows the
        // dialog.
        if (MMKV.defaultMMKV().decodeBool("IS_READ")) {

            RetrofitClient.service(InviteApi::class.java).idCardStatus
                .autoDisposeSubscribe(
                    scopeProvider = AndroidLifecycleScopeProvider.from(fragment.viewLifecycleOwner),
                    observer = InviteEntryObserver(this)
                )

        } else {
            val dialog = InviteAgreeDialog()
            dialog.setAgreementListener(
                InviteAgreementCallback(
                    this
                )
            )
            // Showing the dialog through childFragmentManager ties it to this fragment.
            dialog.show(fragment.childFragmentManager, "CInviteAgreeDialog")
        }
    }
}
