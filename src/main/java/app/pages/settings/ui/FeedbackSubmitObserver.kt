package app.pages.settings.ui

import app.util.ToastUtil2
import com.google.gson.JsonElement
import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.settings.FeedbackPresenter

/**
 * Final feedback step: success shows a toast and the success state, and errors go to showError.
 * Both call hideLoading first.
 */
class FeedbackSubmitObserver(private val presenter: FeedbackPresenter
                             ) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(response: JsonElement?) {
        presenter.view?.hideLoading()
        ToastUtil2.show("提交成功")
        presenter.view?.showSuccess()
    }

    override fun onComplete() {
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }
}
