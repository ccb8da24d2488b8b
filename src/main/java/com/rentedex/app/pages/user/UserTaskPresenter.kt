/*
 * Drives the task page: each method creates a TaskApi call from RetrofitClient and passes it to
 * submitRequest with autoDisposer and an observer built with this presenter. Completing a task,
 * claiming a reward and signing in also show the view's loading indicator, while refreshing the
 * task list and reloading sign info do not.
 */
package com.rentedex.app.pages.user

import com.evvator.android.radui.mvp.BasePresenterImpl
import com.rentedex.app.bean.task.SignInfo
import app.http.RetrofitClient
import app.http.api.TaskApi
import app.http.submitRequest
import app.user.profile.ClaimRewardObserver
import app.user.profile.SignInObserver
import app.user.profile.SignInfoObserver
import app.user.profile.TaskListObserver
import app.user.profile.UserInfoRefreshObserver
import app.user.profile.UserTaskContract

class UserTaskPresenter: BasePresenterImpl<UserTaskContract.View>(), UserTaskContract.Presenter {

    override fun refreshTasks() {
        val service = RetrofitClient.create(TaskApi::class.java)
        val request = service.listTasks()
        val listObserver = TaskListObserver(this)
        submitRequest(request, autoDisposer, listObserver)
    }

    override fun completeTask(taskId: Long) {
        val service = RetrofitClient.create(TaskApi::class.java)
        val request = service.finishTask(taskId)
        val finshObserver = UserInfoRefreshObserver(this)
        submitRequest(request, autoDisposer, finshObserver)

        // With no attached view this is skipped, but the request has already been submitted.
        view?.showLoading()
    }

    override fun claimReward(taskId: Long) {
        val service = RetrofitClient.create(TaskApi::class.java)
        val request = service.getTaskAward(taskId)
        val claimObserver = ClaimRewardObserver(this)
        submitRequest(request, autoDisposer, claimObserver)

        // 显示加载框
        view?.showLoading()
    }

    override fun reloadSignInfo() {
        val service = RetrofitClient.create(TaskApi::class.java)
        val work = service.getSignDay()
        val reloadReward = SignInfoObserver(this)
        submitRequest(work, autoDisposer, reloadReward)
    }

    override fun signIn(signInfo: SignInfo) {
         val service = RetrofitClient.create(TaskApi::class.java)
        val work = service.signTaskAward()
        // The SignInfo passed in goes to the observer unchanged, so the response can be handled
        // against it; the request itself carries no argument.
        val rewardObserver = SignInObserver(this, signInfo)
        submitRequest(work, autoDisposer, rewardObserver)

        // 显示加载框
        view?.showLoading()
    }
}
