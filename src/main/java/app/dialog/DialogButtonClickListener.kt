/*
 * Forwards a click to the owner's listener as an agree event, and does nothing when that listener
 * is null.
 */
package app.dialog

import android.view.View

class DialogButtonClickListener(val owner: PostMomentDialog) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.listener?.onAgree(owner)
    }

}
