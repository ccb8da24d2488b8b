/*
 * Stateless singleton click listener that ignores every click.
 */
package app.invite.offer.listener

import android.view.View

object NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        // No-op
    }
}
