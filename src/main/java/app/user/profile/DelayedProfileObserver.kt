/*
 * When the Maybe emits, records a browse of userId through the presenter. Errors and completion
 * without a value only dispose the observer.
 */
package app.user.profile
import com.rentedex.app.pages.user.UserProfilePresenter

class DelayedProfileObserver(private val presenter: UserProfilePresenter, private val userId: String) : io.reactivex.observers.DisposableMaybeObserver<Long>() {

    override fun onSuccess(t: Long) {
        presenter.recordBrowse(userId)
    }

    override fun onError(e: Throwable) {
        dispose()
    }

    override fun onComplete() {
        dispose()
    }
}
