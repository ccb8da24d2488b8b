/*
 * Handles the server reply to publishing a moment. On success it hides loading, asks the user
 * checker to refresh unlock state, posts topic refresh events, shows a success toast and tells the
 * view to finish. On error it only hides loading.
 */
package app.moments.ui

import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.bean.event.RefreshTopicEvent
import com.rentedex.app.bean.topic.TopicInfo
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.moments.PostMomentPresenter
import app.util.ToastUtil2
import org.greenrobot.eventbus.EventBus

class PublishMomentObserver(private val presenter: PostMomentPresenter,
        private val topics: Array<TopicInfo>?)
    : ApiResponseObserver<String>() {

    override fun onResponse(result: String?) {
        (presenter.view as PostMomentContract.View?)?.hideLoading()
        UserInfoManager.get().checker?.refreshUnlockState()
        // A null topic array posts nothing, and two topics post two events, one per id.
        topics?.forEach { EventBus.getDefault().post(RefreshTopicEvent(it.id)) }
        ToastUtil2.show("发布成功")
        (presenter.view as PostMomentContract.View?)?.finishPublish()
    }

    override fun onError(e: ResponseException) {
        (presenter.view as PostMomentContract.View?)?.hideLoading()
    }

    override fun onComplete() {

    }
}
