/*
 * Reports a keyword as cleared to the view on both success and error, so the view updates whatever
 * the delete outcome. The Long value is ignored.
 */
package app.search.moments

import com.rentedex.app.pages.search.SearchMomentsPresenter
import io.reactivex.observers.DisposableMaybeObserver

class SearchMomentsKeywordDeleteObserver(private val presenter: SearchMomentsPresenter,
                                         private val keyword: String
) : DisposableMaybeObserver<Long>() {

    override fun onSuccess(d: Long) {
        presenter.view?.showKeywordCleared(keyword)
    }

    override fun onError(e: Throwable) {
        presenter.view?.showKeywordCleared(keyword)
    }

    /**
     * An empty Maybe ends here without updating the view.
     */
    override fun onComplete() {
    }

}
