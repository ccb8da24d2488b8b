/*
 * Backs the moment-topic picker: one request creates a topic from typed text, and another pages
 * through topics matching a keyword. Results go to SelectMomentTopicInfoObserver and
 * SelectMomentTopicListObserver, which hold this presenter, and the subscriptions are tied to
 * viewScopeProvider. setPresenter must run before loadTopics, because it creates pageMemo.
 */
package com.rentedex.app.pages.topic

import app.topic.ui.SelectMomentTopicContract
import app.topic.ui.SelectMomentTopicInfoObserver
import app.topic.ui.SelectMomentTopicListObserver
import com.evvator.android.radlib.memo.PageMemoHelper
import com.evvator.android.radui.mvp.BasePresenterImpl
import app.http.RetrofitClient
import app.http.api.TopicApi
import app.http.autoDisposeSubscribe

class SelectMomentTopicPresenter : BasePresenterImpl<SelectMomentTopicContract.View>(),
        SelectMomentTopicContract.Presenter {

    private lateinit var pageMemo: PageMemoHelper

    var currWord: String? = null

    override fun setPresenter(view: SelectMomentTopicContract.View) {
        super.setPresenter(view)
        pageMemo = PageMemoHelper()
    }

    override fun searchTopic(name: String) {
        val topicApi = RetrofitClient.service(TopicApi::class.java)
        // The trimmed name is wrapped in '#' on both sides, so " cats " is sent as "#cats#".
        topicApi.createLabel("#${name.trim()}#")
                .autoDisposeSubscribe(viewScopeProvider, SelectMomentTopicInfoObserver(this))
        view?.showLoading()
    }

    override fun loadTopics(keyword: String, pullDown: Boolean) {
        currWord = keyword
        //翻页
        pageMemo.flipPage(pullDown)

        val topicApi = RetrofitClient.service(TopicApi::class.java)
        topicApi.searchLabels(keyword, pageMemo.page)
                .autoDisposeSubscribe(viewScopeProvider, SelectMomentTopicListObserver(this, keyword, pullDown))
    }
}
