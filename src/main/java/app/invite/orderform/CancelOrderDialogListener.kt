/*
 * Handles the answer to a cancel-order confirmation dialog: agreeing closes it and sends a cancel
 * request carrying the fragment's queryType, and CancelOrderObserver handles the result.
 */
package app.invite.orderform

import app.dialog.PostMomentDialog
import app.http.submitRequest
import app.invite.api.InviteApi
import app.http.RetrofitClient
import com.rentedex.app.invite.bean.GameOrderBean

class CancelOrderDialogListener(val actions: OrderItemActions, val orderBean: GameOrderBean) : PostMomentDialog.OnLaunchAgreementListener {

    override fun onDisagree(popMoment: PostMomentDialog?) {
        popMoment?.dismissAllowingStateLoss()
    }

    override fun onAgree(popMoment: PostMomentDialog?) {
        popMoment?.dismissAllowingStateLoss()
        // queryType 1 sends the order number; any other value sends the numeric id as text, so id
        // 42 is sent as "42".
        val orderId = when (actions.fragment.queryType) {
            1 -> orderBean.orderNo
            2 -> orderBean.id.toString()
            else -> orderBean.id.toString()
        }
        val call = RetrofitClient.service(InviteApi::class.java).cancelApply(orderId, actions.fragment.queryType)
        call.submitRequest(this, CancelOrderObserver(this))
    }
}
