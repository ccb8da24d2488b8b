/*
 * Pairs a loading-capable View with a Presenter bound to that View type.
 */
package app.post.image

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class EditPostImageContract {

    interface View : LoadingView

    interface Presenter : BoundPresenterHolder<View> {
    }

}
