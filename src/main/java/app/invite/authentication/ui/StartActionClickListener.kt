/*
 * Forwards each click straight to startAuth on the game authentication activity.
 */
package app.invite.authentication.ui

import android.view.View
import com.rentedex.app.invite.activity.authentication.GameRealActivity

class StartActionClickListener(val activity: GameRealActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.startAuth()
    }
}
