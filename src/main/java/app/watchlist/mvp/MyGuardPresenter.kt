/*
 * Each load first updates pageMemo with showLoading, then requests pageMemo.page from WatchListApi
 * and passes the answer to MyGuardObserver with the same flag.
 */
package app.watchlist.mvp

import app.http.submitRequest
import app.watchlist.api.WatchListApi
import com.evvator.android.radlib.memo.PageMemoHelper
import app.http.RetrofitClient
import com.rentedex.app.pages.mvp.MyPresenterImpl

/**
 * Pages through the guardians of the current user.
 */
class MyGuardPresenter : MyPresenterImpl<MyGuardContract.View>(), MyGuardContract.Presenter {

    val pageMemo = PageMemoHelper()

    override fun loadMyGuards(showLoading: Boolean) {
        // This runs before the request because the next line reads pageMemo.page right after it.
        pageMemo.flipPage(showLoading)
        RetrofitClient.service(WatchListApi::class.java).getMyGuardList(pageMemo.page)
            .submitRequest(this, MyGuardObserver(this, showLoading))
    }
}
