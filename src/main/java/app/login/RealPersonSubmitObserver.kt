package app.login

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.http.showError
import f.o.b.w
import f.s.a.m_2

class RealPersonSubmitObserver(private val presenter: RealPersonPresenter, private val text: String) : ApiResponseObserver<w?>() {

    /**
     * The result body is ignored; any success passes 2 to onCountdownTick and the constructor text
     * to m_2.a.
     */
    override fun onResponse(result: w?) {
        presenter.view?.b()
        presenter.view?.onCountdownTick(2)
        m_2.a(text)
    }

    override fun onError(e: ResponseException) {
        presenter.view?.b()
        showError(e)
    }

    override fun onComplete() {
    }

}
