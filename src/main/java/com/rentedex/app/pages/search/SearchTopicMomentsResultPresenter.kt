/*
 * Searches moments within topics for a keyword, one page per call, and passes each page to
 * SearchTopicMomentsObserver for the view. The page counter is created in setPresenter, which must
 * come first.
 */
package com.rentedex.app.pages.search

import app.http.RetrofitClient
import app.http.api.TopicApi
import app.http.autoDisposeSubscribe
import app.date.list.MomentItemContract
import app.search.moments.SearchTopicMomentsObserver
import app.search.moments.MomentsResultContract
import com.evvator.android.radlib.memo.PageMemoHelper
import com.evvator.android.radui.mvp.BasePresenterImpl

class SearchTopicMomentsResultPresenter :
        BasePresenterImpl<MomentsResultContract.MomentsResultView>(),
        MomentsResultContract.MomentsResultPresenter {

    lateinit var pageMemo: PageMemoHelper

    override fun searchMoments(keyword: String?, pullDown: Boolean) {
        // A null or empty keyword returns before the counter is flipped, so the page is left
        // unchanged.
        if (keyword.isNullOrEmpty()) {
            return
        }

        pageMemo.flipPage(pullDown)

        // This endpoint takes the keyword before the page number.
        RetrofitClient.service(TopicApi::class.java)
                .searchActivityMoments(keyword, pageMemo.page)
                .autoDisposeSubscribe(viewScopeProvider, SearchTopicMomentsObserver(this, pullDown))
    }

    override fun setPresenter(view: MomentsResultContract.MomentsResultView) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }

    override fun toggleLike(momentId: String, like: Boolean) {
        MomentItemContract.MomentItemHelper.toggleMomentLike(view, momentId, like)
    }

}
