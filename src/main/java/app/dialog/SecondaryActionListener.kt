/*
 * Passes a click to the panel's actionHandler as a secondary action, if a handler is set.
 */
package app.dialog

import android.view.View

/**
 * 次要操作
 */
class SecondaryActionListener(private val host: AlbumActionPanel) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.actionHandler?.onSecondaryAction(host)
    }
}
