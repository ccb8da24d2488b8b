/*
 * Supplies data to the search landing screen. loadExtraInfo fetches banner info from HomeService,
 * loadRecords reads the user's stored search records from the local database, loadSearchMoments
 * submits a clear of those records, and search stores a new keyword. Each result goes to an
 * observer built with this presenter, and each subscription is disposed with the view's scope.
 */
package com.rentedex.app.pages.search

import app.search.moments.SearchMomentsContract
import app.search.moments.SearchMomentsDeleteObserver
import app.search.moments.SearchMomentsExtraInfoObserver
import app.search.moments.SearchMomentsKeywordDeleteObserver
import app.search.moments.SearchMomentsRecordsObserver
import app.search.moments.SearchRecordClearSingle
import app.http.RetrofitClient
import app.http.api.HomeService
import app.http.autoDisposeSubscribe
import com.evvator.android.radui.mvp.BasePresenterImpl
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.SearchRecord
import com.uber.autodispose.AutoDispose
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchMomentsPresenter : BasePresenterImpl<SearchMomentsContract.View>(), SearchMomentsContract.Presenter {

    override fun setPresenter(view: SearchMomentsContract.View) {
        super.setPresenter(view)
    }

    override fun loadExtraInfo() {
        val homeService = RetrofitClient.service(HomeService::class.java)
        autoDisposeSubscribe(homeService.getSearchExtraInfo(), viewScopeProvider, SearchMomentsExtraInfoObserver(this))
    }

    override fun loadSearchMoments() {
        // With no logged-in user there is no id, so the call returns without doing anything;
        // loadRecords and search behave the same way.
        val userId = UserInfoManager.get().userInfo?.id ?: return
        val observable = Single.create(SearchRecordClearSingle(userId))
        autoDisposeSubscribe(observable, viewScopeProvider, SearchMomentsDeleteObserver(this))
    }

    override fun loadRecords() {
        val userId = UserInfoManager.get().userInfo?.id ?: return
        // The query runs on the io scheduler, and its result is delivered on the main thread,
        // where the observer may touch views.
        PanxiDbManager.get().searchRecordDao.getRecordsByUserId(userId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .`as`(AutoDispose.autoDisposable(viewScopeProvider))
                .subscribe(SearchMomentsRecordsObserver(this))
    }

    override fun search(keyword: String) {
        // An empty keyword is neither stored nor passed on.
        if (keyword.isEmpty()) {
            return
        }
        val userId = UserInfoManager.get().userInfo?.id ?: return
        // Each search stores the user id, the keyword and the current time in milliseconds; the
        // observer also receives the keyword.
        val record = SearchRecord(userId, keyword, System.currentTimeMillis())
        PanxiDbManager.get().searchRecordDao.insert(record)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .`as`(AutoDispose.autoDisposable(viewScopeProvider))
                .subscribe(SearchMomentsKeywordDeleteObserver(this, keyword))
    }
}
