/*
 * A single shared listener object whose click handler does nothing.
 */
package app.invite.authentication.ui

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
