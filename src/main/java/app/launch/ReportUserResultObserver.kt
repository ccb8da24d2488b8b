package app.launch

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.ReportUserPresenter
import f.s.a.m_2

class ReportUserResultObserver(val presenter : ReportUserPresenter) : ApiResponseObserver<f.o.b.w>() {
    override fun onComplete() {
    }

    override fun onResponse(data: f.o.b.w?) {
        presenter.view?.hideLoading()
        m_2.a("提交成功")
        presenter.view?.onSubmitSuccess()
    }

    override fun onError(e: ResponseException) {
        // On error only the loading is hidden; no message is shown.
        presenter.view?.hideLoading()
    }

}
