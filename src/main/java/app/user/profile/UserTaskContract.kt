/*
 * Declares the task page's view and presenter. The presenter loads sign info and tasks, signs in
 * and claims rewards. The view renders the task list, the sign state, day updates and the
 * seven-day event.
 */
package app.user.profile

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.TaskItem
import com.rentedex.app.bean.task.SignInfo

class UserTaskContract {
    interface View : LoadingView {
        fun showTaskList(taskItems: List<TaskItem>?)
        fun showSignInfo(signInfo: SignInfo)
        /**
         * SignInObserver passes the day count from before its increment.
         */
        fun updateSignDay(day: Int)
        /**
         * Redeclared as an abstract override, so each View implementation must supply its own
         * showEmpty.
         */
        override fun showEmpty()
        fun showTaskStatus(taskId: Long, itemType: Int)
        fun onSevenDaysComplete()
    }

    interface Presenter : BoundPresenterHolder<View> {
        fun reloadSignInfo()
        fun refreshTasks()
        fun completeTask(taskId: Long)
        fun signIn(signInfo: SignInfo)
        fun claimReward(taskId: Long)
    }
}
