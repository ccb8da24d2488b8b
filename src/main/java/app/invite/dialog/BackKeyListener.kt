/*
 * Swallows the back key for the dialog it is set on by reporting it as handled, so back cannot
 * close it; other keys pass through.
 */
package app.invite.dialog

import android.content.DialogInterface
import android.view.KeyEvent

class BackKeyListener: DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK
    }

}
