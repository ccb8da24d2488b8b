/*
 * Click handler that resumes the current player and hides the cover; nothing happens while no
 * player has been set.
 */
package app.moment.player

import android.view.View
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

class ResumePlayClickListener(val activity: TCVodPlayerActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        TCVodPlayerActivity.player(activity)?.let {
            TCVodPlayerActivity.coverView(activity)?.visibility = View.GONE
            it.resume()
        }
    }
}
