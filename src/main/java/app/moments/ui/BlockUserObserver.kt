package app.moments.ui

import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.MomentDetailActivity
import app.http.showError

class BlockUserObserver(val activity: MomentDetailActivity) :
    ApiResponseObserver<f.o.b.w>() {
    /**
     * Success and error each hide loading themselves; onComplete does nothing.
     */
    override fun onResponse(response: f.o.b.w?) {
        activity.hideLoading()
        f.s.a.m_2.a("拉黑成功")
    }

    override fun onError(e: ResponseException) {
        activity.hideLoading()
        showError(e)
    }

    override fun onComplete() {}
}
