/*
 * Acts on the activity's current step. Step 1 finishes the activity, 2 calls goToStepThree and 3
 * calls submitAuth. Any other value does nothing.
 */
package app.invite.authentication.ui

import android.view.View
import com.rentedex.app.invite.activity.authentication.GameRealActivity

class NextStepClickListener(val activity: GameRealActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        when (activity.step) {
            1 -> activity.finish()
            2 -> activity.goToStepThree()
            3 -> activity.submitAuth()
        }
    }
}
