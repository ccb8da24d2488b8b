/*
 * On a successful cancel, removes the order from the fragment's listData and its RecyclerView row,
 * then shows a toast. Completion ends the loading state, and failures show the error.
 */
package app.invite.orderform

import androidx.recyclerview.widget.RecyclerView
import com.rentedex.app.R
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import app.http.showError

class CancelOrderObserver(private val listener: CancelOrderDialogListener) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(data: JsonElement?) {
        // The index is taken before remove(), because the removal shifts the items after it.
        val pos = listener.actions.fragment.listData.indexOf(listener.orderBean)
        listener.actions.fragment.listData.remove(listener.orderBean)
        val rv = listener.actions.fragment.view?.findViewById<RecyclerView>(R.id.recyClerData)
        rv?.adapter?.notifyItemRemoved(pos)
        ToastUtils.show("取消成功")
    }

    override fun onComplete() {
        listener.actions.fragment.cancelLoading()
    }

    override fun onError(e: ResponseException) {
        e.showError()
    }
}
