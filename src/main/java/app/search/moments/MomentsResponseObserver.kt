/*
 * Turns a moment-search API result into calls on the presenter's view, with the refresh flag
 * deciding whether results replace the list and whether the full-screen error and empty states
 * appear. Both the error path and the response path end with finishLoading, so the spinners stop
 * whatever the outcome.
 */
package app.search.moments

import com.rentedex.app.bean.Moment
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.search.SearchMomentsResultPresenter

class MomentsResponseObserver internal constructor(private val presenter: SearchMomentsResultPresenter,private val refresh:Boolean) :
    ApiResponseObserver<List<Moment>>(){
    override fun onError(e: ResponseException) {
        presenter.pageMemo.restoreStatus()
        presenter.view?.finishLoading()
        if(refresh){
            // Only a refresh shows the network-error screen; a failed load-more keeps the list
            // already shown.
            presenter.view?.showNetworkError()
        }
    }

    override fun onResponse(list: List<Moment>?) {
        // A null list counts as size 0, so a null or empty load-more page falls through to the
        // last branch.
        if((list?.size?:0)>0){
            presenter.view?.showMoments(list,refresh)
            presenter.view?.showContent()
        }else if(refresh){
            presenter.view?.showMoments(list,refresh)
            presenter.view?.showEmpty()
        }else
            presenter.pageMemo.restoreStatus()
        presenter.view?.finishLoading()
    }

    override fun onComplete() {

    }
}
