/*
 * On click, chooses between checking ID card status and showing an agreement dialog, based on the
 * IS_READ flag in the default MMKV store. When the flag is true, idCardStatus is requested, and
 * its result goes to OfferEntryObserver, disposed with the fragment's view lifecycle. Otherwise,
 * InviteAgreeDialog is shown with OfferAgreementCallback as its listener.
 */
package app.date.list

import android.view.View
import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.invite.dialog.InviteAgreeDialog
import com.tencent.mmkv.MMKV
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class InviteClickListener(val fragment: AlbumUnlockHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        val activity = fragment.activity
        // Without an activity, the click does nothing.
        if (activity != null) {
            val isRead = MMKV.defaultMMKV().decodeBool("IS_READ")
            if (isRead) {
                RetrofitClient.service(InviteApi::class.java)
                    .idCardStatus
                    .autoDisposeSubscribe(AndroidLifecycleScopeProvider.from(fragment.viewLifecycle), OfferEntryObserver(this))
            } else {
                val inviteAgreeDialog = InviteAgreeDialog()
                inviteAgreeDialog.setAgreementListener(OfferAgreementCallback(this))
                inviteAgreeDialog.show(fragment.childFragmentManager, "CInviteAgreeDialog")
            }
        }
    }
}
