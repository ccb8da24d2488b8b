/*
 * Listens to the invite agreement dialog. Agreeing dismisses the dialog, saves IS_READ as true in
 * MMKV and requests idCardStatus, whose reply InviteAgreedObserver routes to a screen. Disagreeing
 * dismisses the dialog and saves false, so the next tap on the entry shows the dialog again.
 */
package app.date.list

import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.invite.dialog.InviteAgreeDialog
import com.tencent.mmkv.MMKV
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

class InviteAgreementCallback(val owner: InviteEntryClickListener) :
    InviteAgreeDialog.AgreementDialogListener {
    override fun onAgree(dialog: InviteAgreeDialog?) {
        dialog?.dismissAllowingStateLoss()
        MMKV.defaultMMKV().encode("IS_READ", true)
        // AutoDispose ties this request to the fragment's view lifecycle and disposes it at the
        // event matching the state at subscription. For example, a request subscribed while
        // resumed is disposed on pause.
        RetrofitClient.service(InviteApi::class.java).idCardStatus
            .autoDisposeSubscribe(
                scopeProvider = AndroidLifecycleScopeProvider.from(owner.fragment.viewLifecycleOwner),
                observer = InviteAgreedObserver(this)
            )
    }

    override fun onDisagree(dialog: InviteAgreeDialog?) {
        dialog?.dismissAllowingStateLoss()
        MMKV.defaultMMKV().encode("IS_READ", false)
    }
}
