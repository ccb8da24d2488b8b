/*
 * Drives the home recommendation tab: it loads banners, pages through moments matching a keyword
 * and sends like or unlike actions. Each call is submitted with this presenter as the tag, and a
 * matching observer reports back through the presenter. The paging state is created fresh whenever
 * a view is bound.
 */
package com.rentedex.app.pages.main

import com.rentedex.app.pages.mvp.MyPresenterImpl

import app.http.RetrofitClient
import app.http.api.HomeService
import app.http.api.MomentService
import app.http.submitRequest
import app.date.list.ActionResponseObserver
import app.date.list.HomeBannerObserver
import app.date.list.HomeRecommendContract
import app.date.list.MomentListObserver

class HomeRecommendPresenter : MyPresenterImpl<HomeRecommendContract.View>()
    , HomeRecommendContract.Presenter {

    /**
     * Set in setPresenter; calling a fetch before the view is attached throws.
     */
    lateinit var pageMemo: PageLoader

    override fun requestData() = fetchBanner()

    /**
     * msg is passed on as the search keyword and refresh as the pullDown flag.
     */
    override fun onError(msg: String?, refresh: Boolean) = fetchRecommendData(msg, refresh)

    override fun toggleLike(momId: String, isLike: Boolean) = likeMoment(momId, isLike)

    fun fetchRecommendData(keyword: String?, pullDown: Boolean) {
        pageMemo.flipPage(pullDown)
        // A null keyword is sent as an empty search word rather than null.
        val word = keyword ?: ""
        val momentService = RetrofitClient.service(MomentService::class.java)
        val call = momentService.searchMoments(pageMemo.page, word)
        submitRequest(call, this, MomentListObserver(this, pullDown))
    }

    fun fetchBanner() {
        val service = RetrofitClient.service(HomeService::class.java)
        val call = service.getBanners()
        submitRequest(call, this, HomeBannerObserver(this))
    }

    override fun setPresenter(view: HomeRecommendContract.View) {
        super.setPresenter(view)
        // Runs after the base binding, so each newly bound view starts with fresh paging.
        pageMemo = PageLoader()
    }

    fun likeMoment(momentId: String, like: Boolean) {
        // The flag picks the endpoint, and the observer receives the same id and flag.
        val observable = if (like) {
            RetrofitClient.service(MomentService::class.java)
                .likeMoment(momentId)
        } else {
            RetrofitClient.service(MomentService::class.java)
                .unlikeMoment(momentId)
        }
        submitRequest(observable, this, ActionResponseObserver(this, momentId, like))
        // The loading indicator appears only after the request is submitted; with no view
        // attached, nothing is shown.
        view?.showLoading()
    }

}
