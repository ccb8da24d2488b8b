/*
 * On click, asks the dialog's presenter to run loadAlbumPrice for the dialog's albumId.
 */
package app.dialog

import android.view.View

/**
 * 开始解锁
 */
class UnlockClickListener(private val presenter: VipUnlockDialogs) : View.OnClickListener {
    override fun onClick(v: View?) {
        presenter.presenter.loadAlbumPrice(presenter.albumId)
    }

}
