/*
 * Passes a click to the panel's actionHandler as a primary action, if a handler is set.
 */
package app.dialog

import android.view.View

/**
 * 主要操作
 */
class PrimaryActionListener(private val host: AlbumActionPanel) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.actionHandler?.onPrimaryAction(host)
    }
}
