/*
 * Presenter for the album unlock dialog. loadAlbumPrice stores a free-unlock record for the
 * current user in the local database, and unlockAlbum sends an unlock request. Each reports to an
 * observer that reads view back from this presenter.
 */
package app.dialog

import app.http.RetrofitClient
import com.rentedex.app.http.service.AlbumService
import app.http.submitRequest
import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.FreeUnlockAlbumRecord
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Date

class AlbumUnlockPresenter : VipUnlockAlbumContract.Presenter {

    /**
     * Held weakly so the presenter does not keep the view alive. view yields null after detachView
     * or collection, and the observers then skip their view calls.
     */
    private var viewRef: WeakReference<VipUnlockAlbumContract.View>? = null

    fun attachView(view: VipUnlockAlbumContract.View) {
        viewRef = WeakReference(view)
    }

    val view: VipUnlockAlbumContract.View?
        get() = viewRef?.get()

    fun detachView() {
        viewRef?.clear()
    }

    override fun loadAlbumPrice(targetId: String) {
        val userInfo = UserInfoManager.get().userInfo
        // Without a logged-in user id, nothing is written and nothing is reported.
        val userId = userInfo?.id ?: return
        val unlockAlbumRecord = FreeUnlockAlbumRecord(userId, targetId, null, Date())
        // The insert runs on the io scheduler, and UnlockSubscriber gets the new row id on the
        // main thread.
        PanxiDbManager.get().freeUnlockAlbumRecordDao
                .insert(unlockAlbumRecord)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UnlockSubscriber(this))
    }

    override fun unlockAlbum(userId: String, type: Int) {
        // 传入 0 时请求类型为 1，否则为 0
        val paymentType = if (type == 0) 1 else 0
        val request = RetrofitClient.service(AlbumService::class.java).unlockAlbum(userId, paymentType)
        submitRequest(request, this, UnlockResponseObserver(this))
    }

}
