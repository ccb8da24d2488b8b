package app.date.list

import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.main.MePresenter
import f.o.b.w
import f.s.a.m_2

class RestoreObserver(val presenter: MePresenter) : ApiResponseObserver<w>() {
    override fun onError(e: ResponseException) {
        presenter.view?.b()
        showError(e)
    }

    /**
     * The view is cleared before refresh(), then the notice is shown.
     */
    override fun onResponse(response: w?) {
        presenter.view?.b()
        presenter.refresh()
        m_2.a("恢复成功")
    }

    /**
     * Both outcomes are handled in onResponse and onError.
     */
    override fun onComplete() {
    }

}
