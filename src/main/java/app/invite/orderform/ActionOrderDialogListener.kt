/*
 * Handles the answer to a confirmation dialog for one order: declining only closes it, while
 * agreeing closes it and sends a finish-order request whose result ActionOrderObserver handles.
 */
package app.invite.orderform

import app.dialog.PostMomentDialog
import app.http.submitRequest
import app.invite.api.InviteApi
import app.http.RetrofitClient
import com.rentedex.app.invite.bean.GameOrderBean

class ActionOrderDialogListener(val actions: OrderItemActions, val orderBean: GameOrderBean) : PostMomentDialog.OnLaunchAgreementListener {

    override fun onDisagree(popMoment: PostMomentDialog?) {
        popMoment?.dismissAllowingStateLoss()
    }

    override fun onAgree(popMoment: PostMomentDialog?) {
        popMoment?.dismissAllowingStateLoss()
        val call = RetrofitClient.service(InviteApi::class.java).finishOrder(orderBean.id.toString())
        // The observer gets this listener back, so it can reach both the fragment and the order.
        call.submitRequest(this, ActionOrderObserver(this))
    }
}
