/*
 * Shared click listener that does nothing when the view is clicked.
 */
package app.invite.home

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View?) {

    }
}
