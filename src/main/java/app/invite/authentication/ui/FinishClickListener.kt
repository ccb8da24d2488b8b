/*
 * Closes the game authentication activity it was built with whenever the view is clicked.
 */
package app.invite.authentication.ui

import android.view.View
import com.rentedex.app.invite.activity.authentication.GameRealActivity

class FinishClickListener(val activity: GameRealActivity) :
    View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
