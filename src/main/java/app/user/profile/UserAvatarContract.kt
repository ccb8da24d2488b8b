/*
 * Declares an avatar view and presenter pair that adds nothing to the loading and binding base
 * interfaces.
 */
package app.user.profile

import app.ui.base.fragment.BoundPresenterHolder
import app.ui.base.fragment.LoadingView

class UserAvatarContract {
    interface View : LoadingView {}
    interface Presenter : BoundPresenterHolder<View> {}
}
