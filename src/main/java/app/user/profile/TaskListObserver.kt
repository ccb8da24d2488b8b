/*
 * Forwards the fetched task list, which may be null, unchanged to showTaskList when a view is
 * attached. Errors are ignored, so the view gets no call after a failed load.
 */
package app.user.profile

import com.rentedex.app.bean.TaskItem
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.user.UserTaskPresenter

class TaskListObserver(private val presenter: UserTaskPresenter) : ApiResponseObserver<List<TaskItem>>() {
    override fun onResponse(t: List<TaskItem>?) {
        presenter.getView()?.showTaskList(t)
    }

    override fun onComplete() {}
    override fun onError(e: ResponseException) {}
}
