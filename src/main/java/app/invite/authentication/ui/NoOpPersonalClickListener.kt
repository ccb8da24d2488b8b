/*
 * A second shared listener object that ignores every click it receives.
 */
package app.invite.authentication.ui

import android.view.View

object NoOpPersonalClickListener : View.OnClickListener {
    override fun onClick(view: View) {}
}
