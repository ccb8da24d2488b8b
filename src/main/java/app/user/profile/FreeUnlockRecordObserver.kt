package app.user.profile

import com.rentedex.app.pages.user.UserProfilePresenter

/**
 * Once the free album unlock is stored locally, the profile is loaded again so the album shows
 * unlocked; it releases itself on error or completion.
 */
class FreeUnlockRecordObserver(
    private val presenter: UserProfilePresenter,
    private val targetId: String
) : io.reactivex.observers.DisposableMaybeObserver<Long>() {

    override fun onSuccess(t: Long) {
        presenter.loadUserDetail(targetId)
    }

    override fun onError(e: Throwable) {
        dispose()
    }

    override fun onComplete() {
        dispose()
    }
}
