/*
 * Runs the moment search for one keyword. Each call advances or resets the page counter, saves the
 * keyword as a search record for the signed-in user, and requests that page of results. The
 * response goes to an observer that reports back to the view. setPresenter must run before
 * loadMoments, because it creates the page counter that loadMoments reads.
 */
package com.rentedex.app.pages.search

import app.http.RetrofitClient
import app.http.api.MomentService
import app.http.autoDisposeSubscribe
import app.date.list.MomentItemContract
import app.search.moments.CountObserver
import app.search.moments.MomentsResponseObserver
import app.search.moments.SearchMomentsResultContract
import com.evvator.android.radlib.memo.PageMemoHelper
import com.evvator.android.radui.mvp.BasePresenterImpl
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.SearchRecord
import com.uber.autodispose.AutoDispose

class SearchMomentsResultPresenter : BasePresenterImpl<SearchMomentsResultContract.View>(),
        SearchMomentsResultContract.Presenter {

    lateinit var pageMemo: PageMemoHelper

    override fun loadMoments(keyword: String?, pullDown: Boolean) {
        if (keyword.isNullOrEmpty()) {
            return
        }
        // This runs before the user id check, so the counter still moves when no signed-in user is
        // found and no search is sent.
        pageMemo.flipPage(pullDown)

        if (keyword.isEmpty()) {
            return
        }

        val id = UserInfoManager.get().userInfo?.id ?: return
        // 保存搜索记录
        val record = SearchRecord(id, keyword, System.currentTimeMillis())
        // The insert runs on the IO scheduler and its result is delivered on the main thread. The
        // subscription is tied to the view's scope, so it is dropped along with the view.
        PanxiDbManager.get().searchRecordDao.insert(record)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .`as`(AutoDispose.autoDisposable(viewScopeProvider))
                .subscribe(CountObserver())

        RetrofitClient.service(MomentService::class.java)
                .searchMoments(pageMemo.page, keyword)
                .autoDisposeSubscribe(viewScopeProvider, MomentsResponseObserver(
                        this, pullDown))
    }

    override fun setPresenter(view: SearchMomentsResultContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }

    override fun toggleLike(momentId: String, like: Boolean) {
        MomentItemContract.MomentItemHelper.toggleMomentLike(view, momentId, like)
    }


}
