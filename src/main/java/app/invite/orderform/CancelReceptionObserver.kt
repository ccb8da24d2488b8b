/*
 * Applies the result of a cancel request to the order list that the listener's owner shows. On
 * success it drops the cancelled reception from the fragment's shared listData, animates its
 * removal and shows a toast. Completion clears the loading state, and errors are handed to
 * showError.
 */
package app.invite.orderform

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_offline_base.*

class CancelReceptionObserver(
    private val listener: CancelReceptionDialogListener
) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(response: JsonElement?) {
        val fragment = listener.owner.fragment
        // The position must be read before the item is removed, because notifyItemRemoved needs
        // the row's old index.
        val index = fragment.listData.indexOf(listener.reception)
        fragment.listData.remove(listener.reception)
        fragment.recyClerData?.adapter?.notifyItemRemoved(index)
        ToastUtils.show("取消成功")
    }

    override fun onComplete() {
        listener.owner.fragment.cancelLoading()
    }

    override fun onError(e: ResponseException) {
        showError(e)
    }
}
