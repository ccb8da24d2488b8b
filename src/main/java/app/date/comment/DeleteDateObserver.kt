/*
 * Reports a finished delete. The response body is ignored: loading is hidden, the view receives
 * the dateId captured at construction, and a toast confirms the delete. On error, loading is
 * hidden and the error is shown instead.
 */
package app.date.comment

import app.util.ToastUtil2
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.google.gson.JsonElement
import app.http.showError
import com.rentedex.app.pages.date.DateDetailPresenter

class DeleteDateObserver(private val presenter: DateDetailPresenter, private val dateId: String) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(t: JsonElement?) {
        (presenter.view)?.hideLoading()
        presenter.view?.onDateDeleted(dateId)
        ToastUtil2.show("约会已删除")
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        (presenter.view)?.hideLoading()
        e.showError()
    }
}
