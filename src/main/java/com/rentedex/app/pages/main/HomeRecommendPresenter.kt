package com.rentedex.app.pages.main

import com.evvator.android.radlib.memo.PageMemoHelper
import com.rentedex.app.pages.mvp.MyPresenterImpl

import app.http.RetrofitClient
import app.http.api.HomeService
import app.http.api.MomentService
import app.http.submitRequest

class HomeRecommendPresenter : MyPresenterImpl<HomeRecommendContract.View>()
    , HomeRecommendContract.Presenter {

    /**
     * Set in attachView; calling a fetch before the view is attached throws.
     */
    lateinit var pageMemo: PageMemoHelper

    override fun fetchRecommendData(keyword: String?, pullDown: Boolean) {
        pageMemo.flipPage(pullDown)
        // A null keyword is sent as an empty string.
        val word = keyword ?: ""
        val momentService = RetrofitClient.service(MomentService::class.java)
        val call = momentService.searchMoments(pageMemo.position, word)
        submitRequest(call, this, MomentListObserver(this, pullDown))
    }

    override fun fetchBanner() {
        val service = RetrofitClient.service(HomeService::class.java)
        val call = service.banners()
        submitRequest(call, this, HomeBannerObserver(this))
    }

    /**
     * Each attach starts a fresh page memo, so paging restarts from the first page.
     */
    override fun attachView(view: HomeRecommendContract.View) {
        super.attachView(view)
        pageMemo = PageMemoHelper()
    }

    override fun likeMoment(momentId: String, like: Boolean) {
        val observable = if (like) {
            RetrofitClient.service(MomentService::class.java)
                .likeMoment(momentId)
        } else {
            RetrofitClient.service(MomentService::class.java)
                .unlikeMoment(momentId)
        }
        submitRequest(observable, this, ActionResponseObserver(this, momentId, like))
        // Loading is shown after the request is submitted and stays until the observer handles the
        // result.
        view?.showLoading()
    }

}
