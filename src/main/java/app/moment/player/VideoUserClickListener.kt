/*
 * Opens the profile of the user who posted the video, passing that user's id and gender to the
 * navigator.
 */
package app.moment.player

import android.view.View
import app.launch.Navigator
import com.rentedex.app.bean.Moment
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

class VideoUserClickListener(
    val host: TCVodPlayerActivity.VideoOverlay,
    val videoInfo: Moment
) : View.OnClickListener {

    override fun onClick(view: View) {
        val activity = host.activity
        Navigator.openUserProfile(activity, videoInfo.user.id, videoInfo.user.gender)
    }
}
