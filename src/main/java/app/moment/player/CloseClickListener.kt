/*
 * Click handler that closes the player screen by finishing the host activity.
 */
package app.moment.player

import android.view.View
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

class CloseClickListener(val activity: TCVodPlayerActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.finish()
    }
}
