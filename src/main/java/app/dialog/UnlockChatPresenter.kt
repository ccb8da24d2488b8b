/*
 * Presenter that stores a free album unlock record for the current user in the local database. It
 * reports the result through UnlockChatSubscriber to a weakly held view.
 */
package app.dialog

import com.rentedex.app.bean.UserInfoManager
import com.rentedex.app.db.PanxiDbManager
import com.rentedex.app.db.model.FreeUnlockAlbumRecord
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.Date

class UnlockChatPresenter : NormalUserUnlockChatContract.Presenter {

    /**
     * Held weakly so that a pending insert does not keep a closed view alive. After detachView,
     * getView returns null.
     */
    private var view: WeakReference<NormalUserUnlockChatContract.View>? = null

    fun attachView(view: NormalUserUnlockChatContract.View) {
        this.view = WeakReference(view)
    }

    fun getView() = view?.get()

    fun detachView() {
        view?.clear()
    }

    override fun unlockAlbum(targetId: String) {
        // With no user info or no user id, the method returns without inserting anything, and the
        // view gets no callback.
        val userInfo = UserInfoManager.get().userInfo.let {
            it
        } ?: return

        val record = FreeUnlockAlbumRecord(
            userInfo.id ?: return,
            targetId,
            "chat",
            Date()
        )
        // The insert runs on the io scheduler, and its result arrives on the main thread, where
        // the subscriber calls the view.
        PanxiDbManager.get()
            .freeUnlockAlbumRecordDao
            .insert(record)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(UnlockChatSubscriber(this))
    }

}
