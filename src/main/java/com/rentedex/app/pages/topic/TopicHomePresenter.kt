/*
 * Fetches a topic's header and its moments through TopicApi. Each subscription is bound to
 * viewScopeProvider, and its answer goes to an observer that holds this presenter. Likes go to the
 * shared moment helper.
 */
package com.rentedex.app.pages.topic

import app.date.list.MomentItemContract
import app.http.RetrofitClient
import app.http.api.TopicApi
import app.http.autoDisposeSubscribe
import app.topic.ui.TopicHomeContract
import app.topic.ui.TopicHomeInfoObserver
import app.topic.ui.TopicHomeMomentListObserver
import com.evvator.android.radlib.memo.PageMemoHelper
import com.evvator.android.radui.mvp.BasePresenterImpl

/**
 * Loads a topic's header (label/detail) and its moments page by page (label/get).
 */
class TopicHomePresenter : BasePresenterImpl<TopicHomeContract.View>(), TopicHomeContract.Presenter {

    val page = PageMemoHelper()

    override fun loadTopicInfo(topicId: String) {
        RetrofitClient.service(TopicApi::class.java)
                .getLabelDetail(topicId)
                .autoDisposeSubscribe(viewScopeProvider, TopicHomeInfoObserver(this))
    }

    /**
     * page is flipped with the refresh flag before the request reads page.page, so this order
     * decides which page the call asks for.
     */
    override fun loadMoments(topicId: String, refresh: Boolean) {
        page.flipPage(refresh)
        RetrofitClient.service(TopicApi::class.java)
                .getLabelMoments(topicId, page.page)
                .autoDisposeSubscribe(viewScopeProvider, TopicHomeMomentListObserver(this, refresh))
    }

    /**
     * Goes through the helper shared by moment lists, passing this presenter's view.
     */
    override fun toggleLike(momId: String, isLike: Boolean) {
        MomentItemContract.MomentItemHelper.toggleMomentLike(view, momId, isLike)
    }
}
