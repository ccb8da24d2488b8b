/*
 * Handles the answer to the delete confirmation dialog: declining only closes it, while agreeing
 * closes it and sends a delete request for the reception, whose result DeleteOrderObserver applies
 * to the fragment's list.
 */
package app.invite.orderform

import app.dialog.PostMomentDialog
import app.http.RetrofitClient
import app.http.submitRequest
import app.invite.api.InviteApi
import com.rentedex.app.invite.bean.CommonReception

/**
 *Description:删除确认回调
 */
class DeleteConfirmListener(val owner: OrderActionListener, val reception: CommonReception) : PostMomentDialog.OnLaunchAgreementListener {


    override fun onDisagree(dialog: PostMomentDialog?) {
        dialog?.dismissAllowingStateLoss()
    }

    override fun onAgree(dialog: PostMomentDialog?) {
        dialog?.dismissAllowingStateLoss()
        // When queryType is 1 the order number is sent; any other type sends the numeric id as
        // text.
        val orderNo = if (owner.fragment.queryType != 1) reception.id.toString() else reception.orderNo
        RetrofitClient.service(InviteApi::class.java)
                .deleteGame(orderNo, 1, owner.fragment.queryType)
                .submitRequest(this, DeleteOrderObserver(this))
    }

}
