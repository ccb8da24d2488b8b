/*
 * Sets the activity's type to 2 and then opens the album picker for this activity through
 * ImagePickerHelper.
 */
package app.invite.authentication.ui

import android.view.View
import com.rentedex.app.invite.activity.authentication.GameRealActivity
import app.post.image.ImagePickerHelper

class StepTwoClickListener(val activity: GameRealActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.type = 2
        ImagePickerHelper.startAlbum(activity)
    }
}
