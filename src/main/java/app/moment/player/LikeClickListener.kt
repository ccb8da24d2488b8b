/*
 * Asks the activity to set the like state to the opposite of the moment's current isLike, passing
 * the view so likeMoment can update it.
 */
package app.moment.player

import android.view.View
import com.rentedex.app.bean.Moment
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

internal class LikeClickListener(
    private val overlay: TCVodPlayerActivity.VideoOverlay,
    private val moment: Moment,
    private val view: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        overlay.activity.likeMoment(
            moment.id,
            !moment.isLike,
            view
        )
    }
}
