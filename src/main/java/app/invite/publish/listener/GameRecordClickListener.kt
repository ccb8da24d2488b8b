/*
 * Opens the album picker through ImagePickerHelper on each tap, with GamePubActivity as the host.
 */
package app.invite.publish.listener

import android.view.View
import app.post.image.ImagePickerHelper
import com.rentedex.app.invite.activity.publish.GamePubActivity

class GameRecordClickListener(val activity: GamePubActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        ImagePickerHelper.startAlbum(activity)
    }

}
