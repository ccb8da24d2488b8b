package app.user.profile

import app.http.model.EmptyResponse
import app.util.ToastUtil2
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.UserProfileActivity

class BlockUserObserver(private val activity: UserProfileActivity) :
    ApiResponseObserver<EmptyResponse?>() {
    override fun onResponse(response: EmptyResponse?) {
        activity.hideLoading()
        ToastUtil2.show("拉黑成功")
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {
        activity.hideLoading()
        app.http.showError(e)
    }
}
