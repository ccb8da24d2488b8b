/*
 * Ends a date publish request. On success it hides loading, shows a toast, calls release on the
 * user checker if there is one and then finishes the view. An error only hides loading and leaves
 * the screen open.
 */
package app.date.comment

import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.date.PostDatePresenter
import com.google.gson.JsonElement
import app.util.ToastUtil2

class PostDateObserver(
    private val presenter: PostDatePresenter
) : ApiResponseObserver<JsonElement>() {

    override fun onResponse(t: JsonElement?) {
        presenter.view?.hideLoading()
        ToastUtil2.show("发布成功")
        UserInfoManager.get().getChecker()?.release()
        presenter.view?.finishPublish()
    }

    override fun onError(e: ResponseException) {
        presenter.view?.hideLoading()
    }

    override fun onComplete() {
    }
}
