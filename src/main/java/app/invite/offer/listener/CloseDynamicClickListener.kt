/*
 * Closes the dynamic details screen on click by calling finish() on the activity given at
 * construction.
 */
package app.invite.offer.listener

import android.view.View
import com.rentedex.app.invite.activity.offerdetails.GameDetailsDynamicActivity

class CloseDynamicClickListener(private val activity: GameDetailsDynamicActivity):View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
