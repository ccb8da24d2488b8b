package app.login


import com.rentedex.app.pages.login.RealPersonPresenter
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import app.http.showError
import com.google.gson.JsonElement
import com.hjq.toast.ToastUtils

class RealPersonSubmitObserver(private val presenter: RealPersonPresenter, private val text: String) : ApiResponseObserver<JsonElement?>() {

    /**
     * The result body is ignored; any success passes 2 to onCountdownTick and the constructor text
     * to ToastUtils.a.
     */
    override fun onResponse(result: JsonElement?) {
        presenter.view?.hideLoading()
        presenter.view?.onCountdownTick(2)
        ToastUtils.show(text)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
        showError(e)
    }

    override fun onComplete() {
    }

}
