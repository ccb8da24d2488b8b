/*
 * Presenter for the main screen that starts three independent requests: a version check, the
 * sign-in info, and the completion of a notification task. Each request is subscribed through
 * autoDisposeSubscribe with viewScopeProvider, so its observer is tied to the view's scope.
 * Results go to observer classes, and the update and sign-in observers receive this presenter.
 */
package com.rentedex.app.pages

import androidx.core.app.NotificationManagerCompat
import app.http.RetrofitClient
import app.http.api.HomeService
import app.http.api.TaskApi
import app.http.autoDisposeSubscribe
import app.launch.MainContract
import app.launch.MainSignInObserver
import app.launch.MainUpdaterObserver
import app.launch.ResourceUrlObserver
import app.prefs.AppPrefs
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.pages.mvp.MyPresenterImpl

class MainPresenter : MyPresenterImpl<MainContract.View>(), MainContract.Presenter {

    override fun loadUpdater() {
        //检查版本更新。
        val observable = RetrofitClient.service(HomeService::class.java).version
        autoDisposeSubscribe(observable, viewScopeProvider, MainUpdaterObserver(this))
    }

    override fun loadSignInfo() {
        //获取签到信息.
        val observable = RetrofitClient.service(TaskApi::class.java)
                .signDay
        autoDisposeSubscribe(observable, viewScopeProvider, MainSignInObserver(this))
    }

    override fun loadUserInfo() {
        //通知权限已开启时完成通知任务。
        val context = view?.context ?: return
        val userId = UserInfoManager.get().userInfo?.id ?: return
        // Returns before any request when no view is attached, no user is logged in, the per-user
        // flag is already set, or notifications are disabled.
        if (AppPrefs.isOpenNotificationTask(userId)) {
            return
        }
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return
        }
        val observable = RetrofitClient.service(TaskApi::class.java)
                .finishTask(3L)
        autoDisposeSubscribe(observable, viewScopeProvider, ResourceUrlObserver(userId, false))
    }

    override fun setPresenter(view: MainContract.View) {
        super.setPresenter(view)
    }
}
