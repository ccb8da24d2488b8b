/*
 * On click, asks the holder's presenter to unlock the holder's album at the holder's price.
 */
package app.dialog

import android.view.View

class VipUnlockClickListener(private val presenter: AlbumUnlockHolder) : View.OnClickListener {

    override fun onClick(v: View?) {
        presenter.presenter.unlockAlbum(presenter.albumId, presenter.price)
    }
}
