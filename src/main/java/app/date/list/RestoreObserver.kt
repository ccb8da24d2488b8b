/*
 * On success, hides loading, refreshes the presenter and shows a restore-succeeded toast. On
 * failure it hides loading and shows the error without refreshing. The response body is not read.
 */
package app.date.list

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.MePresenter
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils

class RestoreObserver(val presenter: MePresenter) : ApiResponseObserver<JsonElement>() {
    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.refresh()
        ToastUtils.show("恢复成功")
    }

    override fun onComplete() {
    }

}
