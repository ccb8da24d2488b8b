/*
 * Delivers a user info request result to the presenter's view, if one is attached. A response is
 * shown as it is, and an error shows null, so the view must cope with a missing user.
 */
package app.gift.flower

import com.rentedex.app.bean.UserInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.gift.SelectFlowerGiftPresenter

class SelectFlowerGiftUserObserver(private val presenter: SelectFlowerGiftPresenter) : ApiResponseObserver<UserInfo>() {

    override fun onResponse(info: UserInfo?) {
        presenter.view?.showUserInfo(info);
    }

    override fun onError(e: ResponseException) {
        presenter.view?.showUserInfo(null)
    }

    override fun onComplete() {

    }

}
