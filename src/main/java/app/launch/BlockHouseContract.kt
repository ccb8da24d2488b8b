/*
 * Contract for the block-house screen: the presenter loads block items, and the view receives the
 * list, which may be null.
 */
package app.launch

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView
import com.rentedex.app.bean.BlockItem

class BlockHouseContract {

	interface View: LoadingView {
		fun showBlockItems(items:List<BlockItem>?)
	}

	interface Presenter: BoundPresenterHolder<View> {
		fun loadBlockItems()
	}
}
