/*
 * Opens the profile of the moment's author through Navigator, using the user's id and gender;
 * moment.user must be non-null here.
 */
package app.moment.player

import android.view.View
import app.launch.Navigator
import com.rentedex.app.bean.Moment
import com.rentedex.app.video.custom.player.TCVodPlayerActivity

internal class UserClickListener(

    val overlay: TCVodPlayerActivity.VideoOverlay,
    private val moment: Moment
) : View.OnClickListener {

    override fun onClick(view: View?) {
        Navigator.openUserProfile(overlay.activity, moment.user.id, moment.user.gender)
    }
}
