/*
 * Delivers a loaded list of blacklisted users to the presenter's view, carrying the reset flag of
 * the request through to showBlacklist.
 */
package app.user.profile

import com.rentedex.app.bean.BlacklistUser
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.BlacklistPresenter

class BlacklistLoadObserver(
    private val presenter: BlacklistPresenter,
    private val reset: Boolean
) : ApiResponseObserver<List<BlacklistUser?>?>() {
    public override fun onResponse(response: List<BlacklistUser?>?) {
        // A null response is passed on to the view as is.
        presenter.view?.showBlacklist(response, reset)
        presenter.view?.hideBlacklistLoading()
    }

    public override fun onComplete() {}
    /**
     * On failure pageMemo.restoreStatus is called before the list loading indicator is hidden; no
     * error message is shown.
     */
    public override fun onError(e: ResponseException) {
        presenter.pageMemo.restoreStatus()
        presenter.view?.hideBlacklistLoading()
    }
}
