/*
 * Delivers the loaded profession categories from an Rx stream to the view of
 * SelectProfessionPresenter through showProfessions, and skips the call when no view is attached.
 */
package app.user.profile

import com.rentedex.app.bean.ProfessionCategory
import com.rentedex.app.pages.user.SelectProfessionPresenter
import io.reactivex.observers.DisposableObserver

class ProfessionListSubscriber internal constructor(private val presenter: SelectProfessionPresenter) :
    DisposableObserver<List<ProfessionCategory>>() {
    public override fun onNext(category: List<ProfessionCategory>) {
        if (presenter.view != null) {
            presenter.view?.showProfessions(category)
        }
    }

    public override fun onComplete() {}
    /**
     * Errors are swallowed: no message is shown and the view gets no call.
     */
    public override fun onError(e: Throwable) {}
}
