/*
 * Carries out the dialog's two unlock paths: a server request for paid unlocks and a local
 * database record for free ones. attachView stores the view in a WeakReference and detachView
 * clears it, so every callback reads view and does nothing once it is gone. Both paths end in
 * navToNext on success or showErrorView on failure.
 */
package com.rentedex.app.dialog

import com.google.gson.JsonElement
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.FreeUnlockAlbumRecord
import app.http.RetrofitClient
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.http.service.AlbumService
import app.http.submitRequest
import com.rentedex.app.pay.PxPayHandler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableMaybeObserver
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Date

class VipUnlockAlbumPresenter : VipUnlockAlbumContract.Presenter {

    private var weakReference: WeakReference<VipUnlockAlbumContract.View>? = null

    val view: VipUnlockAlbumContract.View?
        get() = weakReference?.get()

    fun attachView(view: VipUnlockAlbumContract.View) {
        weakReference = WeakReference(view)
    }

    fun detachView() {
        weakReference?.clear()
    }

    override fun unlockAlbum(userId: String, tipType: Int) {
        // The album tip type sends unlock type 1; social, chat and conversation all send 0.
        val unlockType = if (tipType == VipUnlockAlbumDialog.TIP_TYPE_ALBUM) 1 else 0

        RetrofitClient.service(AlbumService::class.java)
            .unlockAlbum(userId, unlockType)
            .submitRequest(this, object : ApiResponseObserver<JsonElement>() {
                override fun onResponse(data: JsonElement?) {
                    view?.navToNext()
                }

                override fun onError(e: ResponseException) {
                    view?.showErrorView()
                    // Runs after the dialog has been asked to dismiss; the context is read through
                    // the weak view.
                    PxPayHandler.create(view?.getViewContext(), e).handle()
                }

                override fun onComplete() {}
            })
    }

    override fun unlockAlbumLocal(targetId: String) {
        // Without a logged-in user id nothing is inserted and no callback reaches the view, so the
        // dialog stays open.
        UserInfoManager.get().userInfo?.id?.let { userId ->
            val record = FreeUnlockAlbumRecord(userId, targetId, Date())
            // The insert runs on the io scheduler and results come back on the main thread,
            // because navToNext touches views and LiveData.
            PanxiDbManager.get().freeUnlockAlbumRecordDao
                .insert(record)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : DisposableMaybeObserver<Long>() {
                    override fun onSuccess(t: Long) {
                        view?.navToNext()
                    }

                    // A Maybe that finishes without a value only disposes; the view is not told,
                    // so the dialog stays open.
                    override fun onComplete() {
                        dispose()
                    }

                    override fun onError(e: Throwable) {
                        dispose()
                        view?.showErrorView()
                    }
                })
        }
    }
}
