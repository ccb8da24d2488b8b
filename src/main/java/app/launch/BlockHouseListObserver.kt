/*
 * Forwards a block-item list response to the presenter's view, if one is attached. Errors and
 * completion are ignored, so a failed load leaves the view unchanged.
 */
package app.launch

import com.rentedex.app.bean.BlockItem
import com.rentedex.app.http.api.ApiResponseObserver
import com.rentedex.app.http.exception.ResponseException
import com.rentedex.app.pages.BlockHousePresenter

class BlockHouseListObserver(private val presenter:BlockHousePresenter):ApiResponseObserver<List<BlockItem>>(){
	override fun onResponse(response: List<BlockItem>?) {
		presenter.view?.showBlockItems(response)
	}

	override fun onError(e: ResponseException) {}
	override fun onComplete() {}
}
