/*
 * Click handler that calls unlockAlbum on the controller's presenter with the controller's
 * targetId.
 */
package app.dialog

import android.view.View

class PresenterClickListener(val presenter: ChatUnlockController) : View.OnClickListener {

    override fun onClick(v: View?) {
        presenter.presenter.unlockAlbum(presenter.targetId)
    }
}
