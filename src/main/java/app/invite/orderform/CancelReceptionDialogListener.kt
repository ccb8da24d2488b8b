/*
 * Confirms and sends the cancellation of one reception order. Dismissing the dialog does nothing
 * more, while agreeing closes it, posts the order number as a JSON body to the cancel endpoint and
 * passes the outcome to CancelReceptionObserver, which reads owner and reception back from this
 * listener.
 */
package app.invite.orderform

import app.common.util.JsonRequestBody
import app.dialog.PostMomentDialog
import app.http.RetrofitClient
import app.http.submitRequest
import app.invite.api.InviteApi
import com.rentedex.app.invite.bean.CommonReception
import org.json.JSONObject

class CancelReceptionDialogListener(val owner: OrderActionListener, val reception: CommonReception) : PostMomentDialog.OnLaunchAgreementListener {

    override fun onDisagree(dialog: PostMomentDialog?) {
        dialog?.dismissAllowingStateLoss()
    }

    override fun onAgree(dialog: PostMomentDialog?) {
        dialog?.dismissAllowingStateLoss()

        val jsonObject = JSONObject()
        // The request body holds only the order number, so the server identifies the order by that
        // field alone.
        jsonObject.put("orderNo", reception.orderNo)
        val call = RetrofitClient.service(InviteApi::class.java).cancelOrder(JsonRequestBody.createJsonBody(jsonObject.toString()))
        call.submitRequest(this, CancelReceptionObserver(this))
    }
}
