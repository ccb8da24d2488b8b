/*
 * Records a free conversation unlock between the logged-in user and a target in the local database
 * and reports the outcome to an attached view. The view is held weakly and is attached and
 * detached by the dialog's lifecycle, so a result that arrives after detach is silently dropped.
 * The insert runs on the io scheduler and the callbacks run on the main thread.
 */
package com.rentedex.app.dialog

import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.FreeConversationInfo

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableMaybeObserver
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.Date

class NormalUserUnlockChatPresenter : NormalUserUnlockChatContract.Presenter {

    private var weakReference: WeakReference<NormalUserUnlockChatContract.View>? = null

    fun getView(): NormalUserUnlockChatContract.View? = weakReference?.get()

    fun attachView(view: NormalUserUnlockChatContract.View) {
        weakReference = WeakReference(view)
    }

    fun detachView() {
        weakReference?.clear()
    }

    override fun unlockUserLocal(targetId: String) {
        // With no logged-in user id, the call returns without inserting and without notifying the
        // view, so the dialog stays open.
        val myUserId = UserInfoManager.get().userInfo?.id ?: return

        PanxiDbManager.get()
                .freeConversationDao
                .insert(FreeConversationInfo(
                        myUserId,
                        targetId,
                        Date()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableMaybeObserver<Long>() {

                    // The Long the insert returns is ignored; any success moves the view on.
                    override fun onSuccess(t: Long) {
                        getView()?.navToNext()
                    }

                    override fun onComplete() {
                        dispose()
                    }

                    override fun onError(e: Throwable) {
                        dispose()
                        getView()?.showErrorView()
                    }
                })
    }
}
