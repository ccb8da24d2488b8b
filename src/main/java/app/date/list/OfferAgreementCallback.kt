/*
 * Listens to the offer-board agreement dialog. Agreeing dismisses it, saves IS_READ as true in
 * MMKV and fetches idCardStatus for OfferAgreedObserver to route. Disagreeing dismisses it and
 * saves false. InviteEntryClickListener reads the same IS_READ key, so the answer given here also
 * decides whether that entry shows its dialog.
 */
package app.date.list

import app.http.RetrofitClient
import app.http.autoDisposeSubscribe
import app.invite.api.InviteApi
import app.invite.dialog.InviteAgreeDialog
import com.tencent.mmkv.MMKV
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider

/**
 * 使用邀约看板使用协议回调
 */
class OfferAgreementCallback(val owner: InviteClickListener)
    : InviteAgreeDialog.AgreementDialogListener {
    override fun onAgree(dialog: InviteAgreeDialog?) {
        dialog?.dismissAllowingStateLoss()
        MMKV.defaultMMKV().encode("IS_READ", true)
        // The request is bound to owner.fragment.viewLifecycle, so AutoDispose ends it at the
        // lifecycle event matching the state at subscription.
        RetrofitClient.service(InviteApi::class.java).idCardStatus
            .autoDisposeSubscribe(
                scopeProvider = AndroidLifecycleScopeProvider.from(owner.fragment.viewLifecycle),
                observer = OfferAgreedObserver(this)
            )
    }

    override fun onDisagree(dialog: InviteAgreeDialog?) {
        dialog?.dismissAllowingStateLoss()
        MMKV.defaultMMKV().encode("IS_READ", false)
    }
}
