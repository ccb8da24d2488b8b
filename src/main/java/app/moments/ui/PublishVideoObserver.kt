/*
 * Handles the server reply to publishing a video in the same order as the moment observer. The
 * difference is that the success toast says the video must wait for review. Every view call is
 * skipped once the presenter's view is null.
 */
package app.moments.ui

import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.RefreshTopicEvent
import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.PostMomentPresenter
import app.http.showError
import app.util.ToastUtil2
import org.greenrobot.eventbus.EventBus

class PublishVideoObserver(private val presenter: PostMomentPresenter,
        private val topics: Array<TopicInfo>?)
    : ApiResponseObserver<String>() {

    override fun onResponse(videoId: String?) {
        (presenter.view as PostMomentContract.View?)?.hideLoading()
        UserInfoManager.get().checker?.refreshUnlockState()
        topics?.forEach { EventBus.getDefault().post(RefreshTopicEvent(it.id)) }
        ToastUtil2.show("发布视频成功需等待审核")
        (presenter.view as PostMomentContract.View?)?.finishPublish()
    }

    override fun onError(e: ResponseException) {
        (presenter.view as PostMomentContract.View?)?.hideLoading()
        // Unlike the moment observer, the failure is also shown to the user here rather than only
        // ending the loading state.
        showError(e)
    }

    override fun onComplete() {

    }
}
