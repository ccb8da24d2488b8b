package app.launch

import com.rentedex.app.bean.UpdaterInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.MainPresenter

class MainUpdaterObserver(val presenter : MainPresenter) : ApiResponseObserver<UpdaterInfo>() {
    override fun onComplete() {

    }

    override fun onResponse(info: UpdaterInfo?) {
        if (info == null) {
            // Null data or an error goes on as when there is no update: to the sign-in days.
            presenter.loadSignInfo()
        } else {
            presenter.view?.showUpdate(info)
        }
    }

    override fun onError(e: ResponseException) {
        presenter.loadSignInfo()
    }

}
