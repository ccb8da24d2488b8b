/*
 * Handles the result of the request WatchListPresenter sends with this observer. Success shows
 * content, hides loading and shows the open-success state. Failure shows the error, and error code
 * 2004 also opens the wallet page.
 */
package app.watchlist.mvp

import android.app.Activity
import android.content.Intent
import app.http.showError
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.wallet.MyWalletActivity
import com.google.gson.JsonElement
import com.rentedex.app.watchlist.mvp.WatchListPresenter

class WatchListWalletObserver(private val presenter: WatchListPresenter) : ApiResponseObserver<JsonElement>() {
    override fun onResponse(emptyResponse: JsonElement?) {
        presenter.view?.showContentView()
        presenter.view?.hideLoading()
        presenter.view?.showOpenSuccess()
    }

    override fun onComplete() {

    }

    override fun onError(e: ResponseException) {
        presenter.view?.showContentView()
        presenter.view?.hideLoading()
        showError(e)
        if (e.code == 2004) { //2004 跳转到钱包页
            val activity = presenter.view
            // The wallet page opens only when the view is an Activity, because that Activity is
            // used both as the intent's context and to start it; any other view just sees the
            // error.
            if (activity != null && activity is Activity) {
                val intent = Intent(activity, MyWalletActivity::class.java)
                intent.putExtra("index", 1)
                activity.startActivity(intent)
            }
        }
    }
}
