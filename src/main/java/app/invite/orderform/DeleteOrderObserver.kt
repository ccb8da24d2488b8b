/*
 * Applies a finished delete request to OrderFormFragment: on success it drops the reception from
 * listData, tells the RecyclerView adapter which row went and shows a toast; on completion it
 * hides the loading state, and errors go to showError.
 */
package app.invite.orderform

import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils

/**
 *Description:删除订单结果回调
 */
class DeleteOrderObserver(val owner: DeleteConfirmListener) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(response: JsonElement?) {
        // The index must be read before remove, because after removal indexOf no longer finds the
        // reception.
        val index = owner.owner.fragment.listData.indexOf(owner.reception)
        owner.owner.fragment.listData.remove(owner.reception)
        val view = owner.owner.fragment.view?.findViewById<RecyclerView>(R.id.recyClerData)
        view?.adapter?.notifyItemRemoved(index)
        ToastUtils.show("删除成功")
    }

    override fun onComplete() {
        owner.owner.fragment.cancelLoading()
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }
}
